/*
 * Robolectric tests of the details screen for PDF, reached as a user reaches it: by tapping the
 * home page's PDF row and opening the intent that the tap started. One test installs two readers
 * and checks the app list, the single row marked as default and the clear button. The other makes
 * the PDF lookup return a handler from the android package, which both screens treat as the system
 * chooser with no default set, and checks the set button. Both tests check that the button sets
 * shouldRefersh.
 */
package com.dorvolia.defaultappmanager;

import static com.dorvolia.defaultappmanager.FakeApps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolia.defaultappmanager.ui.activity.CategoryDetailsActivity;
import com.dorvolia.defaultappmanager.ui.activity.CategoryHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryDetailsTest {

	@Before
	public void installTwoReaders() throws Exception {
		install("org.example.alpha", "Alpha Reader", filter(Intent.ACTION_VIEW, null, "application/pdf"));
		install("org.example.beta", "Beta Reader", filter(Intent.ACTION_VIEW, null, "application/pdf"));
		// The flag is static, so it is cleared here; a later assertTrue then proves that the
		// button set it.
		CategoryHomeActivity.CategoryHomeFragment.shouldRefersh = false;
	}

	/** Taps the PDF row of the first page and opens the details screen that it asks for. */
	private CategoryDetailsActivity openPdf() {
		CategoryHomeActivity home = start();
		row(page(home, 0), 10).performClick();
		Intent details = shadowOf(home).getNextStartedActivity();
		// setup runs create, start and resume, and the resume is where the details screen fills
		// its views.
		return Robolectric.buildActivity(CategoryDetailsActivity.class, details).setup().get();
	}

	@Test
	public void listsEveryCapableAppAndClearsTheDefault() {
		CategoryDetailsActivity details = openPdf();
		String defaultName = ((TextView) details.findViewById(R.id.category_details_defaultAppName)).getText().toString();
		assertEquals("PDF", ((TextView) details.findViewById(R.id.category_details_categoryName)).getText().toString());

		ListView apps = (ListView) details.findViewById(R.id.category_details_appsList);
		assertEquals(2, apps.getAdapter().getCount());
		// The test does not fix which of the two readers is the default, so it counts the marked
		// rows and compares the marked name with the header.
		int marked = 0;
		for (int i = 0; i < 2; i++) {
			View row = row(apps, i);
			if (row.findViewById(R.id.category_detail_list_item_appIsDefault).getVisibility() == View.VISIBLE) {
				marked++;
				assertEquals(defaultName, text(row, R.id.category_detail_list_item_appName));
			}
		}
		assertEquals(1, marked);

		Button button = (Button) details.findViewById(R.id.category_details_defaultButton);
		assertEquals(details.getString(R.string.clear_default), button.getText().toString());
		button.performClick();
		Intent sent = shadowOf(details).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, sent.getAction());
		// The expected package follows from whichever name was shown; for example, Beta Reader
		// gives org.example.beta.
		String defaultPackage = defaultName.equals("Alpha Reader") ? "org.example.alpha" : "org.example.beta";
		assertEquals("package:" + defaultPackage, sent.getDataString());
		assertTrue(CategoryHomeActivity.CategoryHomeFragment.shouldRefersh);
	}

	@Test
	public void withTheSystemChooserTheButtonSendsTheCategoryIntent() {
		ResolveInfo chooser = new ResolveInfo();
		chooser.activityInfo = new ActivityInfo();
		chooser.activityInfo.packageName = "android";
		chooser.activityInfo.name = "com.android.internal.app.ResolverActivity";
		chooser.activityInfo.applicationInfo = new ApplicationInfo();
		chooser.activityInfo.applicationInfo.packageName = "android";
		// Registered for the exact intent that the handler builds for PDF, so the handler's lookup
		// for that category resolves to this chooser entry.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				DAMApplication.getDefaultAppHandler().getIntentForFunction("PDF"), chooser);

		// The home page also shows that no default is set and hides the image for this entry.
		View pdfRow = row(page(start(), 0), 10);
		assertEquals(pdfRow.getContext().getString(R.string.no_default_app_set_title), text(pdfRow, R.id.currentDefaultAppName));
		assertEquals(View.GONE, pdfRow.findViewById(R.id.currentDefaultImage).getVisibility());

		CategoryDetailsActivity details = openPdf();
		assertEquals(details.getString(R.string.no_default_app_set_title),
				((TextView) details.findViewById(R.id.category_details_defaultAppName)).getText().toString());
		assertEquals(View.GONE, details.findViewById(R.id.category_details_defaultAppIcon).getVisibility());
		Button button = (Button) details.findViewById(R.id.category_details_defaultButton);
		assertEquals(details.getString(R.string.set_default), button.getText().toString());

		button.performClick();
		Intent sent = shadowOf(details).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sent.getAction());
		// The sent intent is the category's own, a view of the PDF type, not a settings page for
		// an app.
		assertEquals("application/pdf", sent.getType());
		assertTrue(CategoryHomeActivity.CategoryHomeFragment.shouldRefersh);
	}

}
