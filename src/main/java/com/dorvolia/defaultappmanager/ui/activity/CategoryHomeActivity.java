/*
 * Builds the home screen as a swiping pager of three list pages; the pager's adapter makes each
 * page's fragment from its position and takes its title from the page_titles array. The category
 * page asks the shared defaultAppHandler for each category's current handler. The defaults page
 * shows the handler's cache and is told when that cache changes. The uninstaller page lists the
 * installed applications. The static shouldRefersh flag links them: code that sends the user away
 * sets it, and the category page's next resume reads the defaults again, reloads the handler's
 * cache (which updates the defaults page) and clears the flag.
 */
package com.dorvolia.defaultappmanager.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvolia.defaultappmanager.R;
import com.dorvolia.defaultappmanager.handler.OnDefaultAppCacheUpdateListener;
import com.dorvolia.defaultappmanager.ui.adapter.CategoriesListAdapter;
import com.dorvolia.defaultappmanager.ui.adapter.ClearAllDefaultsAdapter;
import com.dorvolia.defaultappmanager.ui.adapter.UninstallerListAdapter;
import com.dorvolia.defaultappmanager.ui.dialog.OpenAndUnistallDialog;
import com.dorvolia.defaultappmanager.ui.fragment.BaseFragment;
import com.dorvolia.defaultappmanager.utility.AdsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: three pages, the categories, the apps that hold defaults and the uninstaller.
 */
public class CategoryHomeActivity extends FragmentActivity {

	/**
	 * Made once for each activity; the category page reaches it through its host activity and
	 * passes it to its list adapter.
	 */
	private AdsHelper adsHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_home);
		adsHelper = new AdsHelper(this);

		final String[] pageTitles = getResources().getStringArray(R.array.page_titles);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		// All three pages are kept, so each is made once when the activity starts.
		pager.setOffscreenPageLimit(pageTitles.length - 1);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return pageTitles.length;
			}

			@Override
			public Fragment getItem(int position) {
				// Positions 0 and 1 are the category and defaults pages; any other position gets
				// the uninstaller page.
				if (position == 0) {
					return new CategoryHomeFragment();
				} else if (position == 1) {
					return new ClearAllDefaultsFragment();
				}
				return new UninstallerFragment();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return pageTitles[position];
			}

		});
	}

	/**
	 * Each category with the app that handles it now.
	 */
	public static class CategoryHomeFragment extends BaseFragment {

		/**
		 * Set when the user leaves to clear a default or uninstall an app; the next resume reads
		 * the defaults again.
		 */
		public static boolean shouldRefersh;

		private String[] categories;
		private final ArrayList<ResolveInfo> resolveInfoList = new ArrayList<ResolveInfo>();
		private CategoriesListAdapter adapter;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			categories = getResources().getStringArray(R.array.categories);
			// Filled before the adapter is made, so the first rows already have a handler for each
			// category.
			readDefaults();
			adapter = new CategoriesListAdapter(this, R.layout.fragment_category_home_list_item,
					R.id.categoryName, categories, resolveInfoList,
					((CategoryHomeActivity) getActivity()).adsHelper);
			ListView listView = new ListView(getActivity());
			listView.setAdapter(adapter);
			return listView;
		}

		@Override
		public void onResume() {
			super.onResume();
			// The flag is static, so a change made from another screen is seen by whichever
			// instance resumes next; onCreateView has run by now, so adapter is set.
			if (shouldRefersh) {
				readDefaults();
				adapter.notifyDataSetChanged();
				// Also reloads the handler's cache of all defaults, which reaches the defaults
				// page through its listener.
				defaultAppHandler.loadAllDefaultApps();
				// Cleared only after the reload, so one change leads to one refresh.
				shouldRefersh = false;
			}
		}

		/**
		 * Refills the same list in place, in the array's order, so entry i is whatever
		 * getCurrentDefaultAppForFunction returns for categories[i], null included; the list
		 * object given to the adapter is never replaced.
		 */
		private void readDefaults() {
			resolveInfoList.clear();
			for (String category : categories) {
				resolveInfoList.add(defaultAppHandler.getCurrentDefaultAppForFunction(category));
			}
		}

	}

	/**
	 * Every app that holds a default, from the handler's cache, which this page listens to.
	 */
	public static class ClearAllDefaultsFragment extends BaseFragment implements OnDefaultAppCacheUpdateListener {

		private ClearAllDefaultsAdapter adapter;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			adapter = new ClearAllDefaultsAdapter(this, R.layout.fragment_clear_all_defaults_list_item,
					R.id.fragment_clear_all_defaults_list_item_application_name,
					defaultAppHandler.getAllDefaultsCacheList());
			ListView listView = new ListView(getActivity());
			listView.setAdapter(adapter);
			// The listener is set before the load is asked for, so the update that the load
			// reports reaches this page's adapter.
			defaultAppHandler.setOnDefaultAppCacheUpdateListener(this);
			defaultAppHandler.loadAllDefaultApps();
			return listView;
		}

		@Override
		public void onDefaultsCacheUpdated() {
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Every installed app; a long press offers to open or uninstall it.
	 */
	public static class UninstallerFragment extends BaseFragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The long-press handler looks up the pressed position in this same list, so it relies
			// on row i showing applications.get(i).
			final List<ApplicationInfo> applications = getActivity().getPackageManager().getInstalledApplications(0);
			ListView listView = new ListView(getActivity());
			listView.setAdapter(new UninstallerListAdapter(getActivity(),
					R.layout.fragment_uninstaller_list_item, R.id.unistaller_app_name, applications));
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(getActivity(), OpenAndUnistallDialog.class);
					intent.putExtra("packageName", applications.get(position).packageName);
					startActivity(intent);
					// Returning true consumes the long press, so no item click follows it.
					return true;
				}

			});
			return listView;
		}

	}

}
