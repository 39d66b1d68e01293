/*
 * Robolectric tests of the first home page, the category list. They check its rows against the
 * categories array, what a tap does with and without an installed handler, and that a resume with
 * shouldRefersh set reads the handlers again. FakeApps.row builds rows fresh from the adapter, so
 * each row shows the adapter's data at the moment it is read.
 */
package com.dorvolia.defaultappmanager;

import static com.dorvolia.defaultappmanager.FakeApps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorvolia.defaultappmanager.ui.activity.CategoryDetailsActivity;
import com.dorvolia.defaultappmanager.ui.activity.CategoryHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

	@Test
	public void rowsShowEachCategoryWithItsHandler() throws Exception {
		install("org.example.browser", "Example Browser", filter(Intent.ACTION_VIEW, "http", null));
		CategoryHomeActivity activity = start();
		ListView categories = page(activity, 0);

		String[] names = activity.getResources().getStringArray(R.array.categories);
		// The array has 25 categories and the row count equals it; index 4 is Browser and index 10
		// is PDF, which the rows below rely on.
		assertEquals(25, categories.getAdapter().getCount());
		assertEquals("Messaging", names[0]);
		View browser = row(categories, 4);
		assertEquals("Browser", text(browser, R.id.categoryName));
		assertEquals("Example Browser", text(browser, R.id.currentDefaultAppName));
		assertEquals(View.VISIBLE, browser.findViewById(R.id.currentDefaultImage).getVisibility());

		View pdf = row(categories, 10);
		assertEquals("PDF", text(pdf, R.id.categoryName));
		assertEquals(activity.getString(R.string.no_app_installed_title), text(pdf, R.id.currentDefaultAppName));
		assertEquals(View.GONE, pdf.findViewById(R.id.currentDefaultImage).getVisibility());
		// With no PDF handler the tap only shows a toast; the null next activity proves no details
		// screen was started.
		pdf.performClick();
		assertEquals(activity.getString(R.string.no_app_installed_text), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void tappingAHandledCategoryOpensItsDetails() throws Exception {
		install("org.example.browser", "Example Browser", filter(Intent.ACTION_VIEW, "http", null));
		CategoryHomeActivity activity = start();

		row(page(activity, 0), 4).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(CategoryDetailsActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("Browser", started.getStringExtra("Current Category"));
	}

	@Test
	public void resumingAfterAChangeReadsTheDefaultsAgain() throws Exception {
		// Built without FakeApps.start so the controller is kept for the pause and resume below.
		ActivityController<CategoryHomeActivity> controller = Robolectric.buildActivity(CategoryHomeActivity.class).setup();
		ListView categories = page(controller.get(), 0);
		assertEquals(controller.get().getString(R.string.no_app_installed_title),
				text(row(categories, 10), R.id.currentDefaultAppName));

		// Installed after the page was built, so the row can only change if the resume reads the
		// handlers again.
		install("org.example.reader", "Example Reader", filter(Intent.ACTION_VIEW, null, "application/pdf"));
		controller.pause();
		// Set as the details and uninstall screens set it before the user leaves.
		CategoryHomeActivity.CategoryHomeFragment.shouldRefersh = true;
		controller.resume();

		assertEquals("Example Reader", text(row(categories, 10), R.id.currentDefaultAppName));
		assertFalse(CategoryHomeActivity.CategoryHomeFragment.shouldRefersh);
	}

}
