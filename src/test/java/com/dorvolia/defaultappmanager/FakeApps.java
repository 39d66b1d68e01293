package com.dorvolia.defaultappmanager;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolia.defaultappmanager.ui.activity.CategoryHomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** The device's part in tests and in the start: installed apps, and reading the pages. */
public class FakeApps {

	/** Installs an app whose one activity, PACKAGE.Main, has the given filters. */
	public static ComponentName install(String packageName, String label, IntentFilter... filters) {
		ApplicationInfo application = new ApplicationInfo();
		application.packageName = packageName;
		application.nonLocalizedLabel = label;
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = application;
		ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		packageManager.installPackage(info);
		ComponentName component = new ComponentName(packageName, packageName + ".Main");
		packageManager.addActivityIfNotPresent(component);
		for (IntentFilter filter : filters) {
			packageManager.addIntentFilterForActivity(component, filter);
		}
		return component;
	}

	/** Makes the component the preferred activity for the filter, as the system's "always" does. */
	public static void prefer(ComponentName component, IntentFilter filter) {
		RuntimeEnvironment.getApplication().getPackageManager().addPreferredActivity(filter,
				IntentFilter.MATCH_CATEGORY_SCHEME, new ComponentName[] { component }, component);
	}

	/** A filter for the action with CATEGORY_DEFAULT, and for the scheme or MIME type if given. */
	public static IntentFilter filter(String action, String scheme, String type) throws Exception {
		IntentFilter filter = new IntentFilter(action);
		filter.addCategory("android.intent.category.DEFAULT");
		if (scheme != null) {
			filter.addDataScheme(scheme);
		}
		if (type != null) {
			filter.addDataType(type);
		}
		return filter;
	}

	/** Starts the app as the launcher does. */
	public static CategoryHomeActivity start() {
		return Robolectric.buildActivity(CategoryHomeActivity.class).setup().get();
	}

	/** The ListView of the home screen's page 0, 1 or 2. */
	public static ListView page(CategoryHomeActivity activity, int position) {
		// The support library wraps each fragment's view in a frame.
		return (ListView) ((ViewGroup) activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView()).getChildAt(0);
	}

	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

}
