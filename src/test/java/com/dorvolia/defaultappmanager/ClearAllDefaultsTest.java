/*
 * Robolectric test of the defaults page. The page lists each package that holds a preferred
 * activity once, with a summary of every filter it holds. Its clear button opens the app's
 * settings page. The list grows when a new default appears and the home screen resumes with
 * shouldRefersh set.
 */
package com.dorvolia.defaultappmanager;

import static com.dorvolia.defaultappmanager.FakeApps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.dorvolia.defaultappmanager.ui.activity.CategoryHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ClearAllDefaultsTest {

	@Test
	public void listsEachPackageThatHoldsADefaultAndFollowsTheCache() throws Exception {
		IntentFilter mail = filter(Intent.ACTION_SENDTO, "mailto", null);
		IntentFilter web = filter(Intent.ACTION_VIEW, "https", null);
		ComponentName zeta = install("org.example.zeta", "Zeta Browser", web);
		ComponentName alpha = install("org.example.alpha", "Alpha Suite", mail, web);
		prefer(zeta, web);
		prefer(alpha, mail);
		// Alpha holds two defaults and Zeta holds one, so the page should show two rows, not
		// three.
		prefer(alpha, web);

		ActivityController<CategoryHomeActivity> controller = Robolectric.buildActivity(CategoryHomeActivity.class).setup();
		ListView defaults = page(controller.get(), 1);
		assertEquals(2, defaults.getCount());
		View first = row(defaults, 0);
		// Alpha Suite comes first although Zeta was installed first; once Mid Mail is added, the
		// order Alpha, Mid, Zeta again follows the labels.
		assertEquals("Alpha Suite", text(first, R.id.fragment_clear_all_defaults_list_item_application_name));
		String summary = text(first, R.id.fragment_clear_all_defaults_list_item_application_category);
		assertTrue(summary, summary.contains(Intent.ACTION_SENDTO) && summary.contains("mailto"));
		assertTrue(summary, summary.contains(Intent.ACTION_VIEW) && summary.contains("https"));
		assertEquals("Zeta Browser", text(row(defaults, 1), R.id.fragment_clear_all_defaults_list_item_application_name));

		CategoryHomeActivity.CategoryHomeFragment.shouldRefersh = false;
		// The button only opens the system settings page for the package, so the list keeps Alpha
		// afterwards.
		first.findViewById(R.id.fragment_clear_all_defaults_list_item_clearDefaultButton).performClick();
		Intent sent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, sent.getAction());
		assertEquals("package:org.example.alpha", sent.getDataString());
		assertTrue(CategoryHomeActivity.CategoryHomeFragment.shouldRefersh);

		prefer(install("org.example.mid", "Mid Mail", mail), mail);
		// The flag set by the click makes the category page's resume reload the handler's cache;
		// the cache listener then notifies this page's adapter.
		controller.pause().resume();
		// The ListView's own count moves only when the adapter tells it, through the listener.
		assertEquals(3, defaults.getCount());
		assertEquals("Mid Mail", text(row(defaults, 1), R.id.fragment_clear_all_defaults_list_item_application_name));
	}

}
