package com.dorvolia.defaultappmanager.utility;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A package that holds preferred activities, with the intent filters it holds them for.
 */
public class PackageInfo {

	private String packageName;
	private String label;
	private final List<IntentFilter> filters = new ArrayList<IntentFilter>();

	/**
	 * Keeps the package name and reads the application's label; a package that is not installed
	 * is labelled with its name.
	 */
	public void init(Context context, String packageName) {
		this.packageName = packageName;
		PackageManager pm = context.getPackageManager();
		try {
			label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			label = packageName;
		}
	}

	public void add(IntentFilter filter) {
		filters.add(filter);
	}

	public String getPackageName() {
		return packageName;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * One line per filter: its actions, then its data schemes and types.
	 */
	public String toSimpleString() {
		StringBuilder summary = new StringBuilder();
		for (IntentFilter filter : filters) {
			if (summary.length() > 0) {
				summary.append('\n');
			}
			for (int i = 0; i < filter.countActions(); i++) {
				summary.append(i == 0 ? "" : ", ").append(filter.getAction(i));
			}
			for (int i = 0; i < filter.countDataSchemes(); i++) {
				summary.append(' ').append(filter.getDataScheme(i));
			}
			for (int i = 0; i < filter.countDataTypes(); i++) {
				summary.append(' ').append(filter.getDataType(i));
			}
		}
		return summary.toString();
	}

}
