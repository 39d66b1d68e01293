package com.dorvolia.defaultappmanager;

import static com.dorvolia.defaultappmanager.FakeApps.*;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import com.dorvolia.defaultappmanager.ui.activity.CategoryHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, which plays the device: a browser and a PDF reader are
 * installed, the browser is preferred for web links, CategoryHomeActivity is launched, and what
 * each page shows is printed, a line a row. Run it with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		IntentFilter web = filter(Intent.ACTION_VIEW, "http", null);
		ComponentName browser = install("org.example.browser", "Example Browser", web);
		install("org.example.reader", "Example Reader", filter(Intent.ACTION_VIEW, null, "application/pdf"));
		prefer(browser, web);

		CategoryHomeActivity activity = FakeApps.start();
		String[] titles = activity.getResources().getStringArray(R.array.page_titles);
		print(titles[0], page(activity, 0), R.id.categoryName, R.id.currentDefaultAppName);
		print(titles[1], page(activity, 1), R.id.fragment_clear_all_defaults_list_item_application_name,
				R.id.fragment_clear_all_defaults_list_item_application_category);
		print(titles[2], page(activity, 2), R.id.unistaller_app_name, 0);
	}

	private static void print(String title, ListView list, int name, int detail) {
		System.out.println("== " + title);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			System.out.println(text(row, name) + (detail == 0 ? "" : " | " + text(row, detail).replace('\n', ';')));
		}
	}

}
