package com.dorvolia.defaultappmanager.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvolia.defaultappmanager.DAMApplication;
import com.dorvolia.defaultappmanager.R;
import com.dorvolia.defaultappmanager.handler.CategoryDefaultDTO;
import com.dorvolia.defaultappmanager.ui.adapter.CategoryDetailsListAdapter;
import com.dorvolia.defaultappmanager.utility.DefaultAppHandler;

/**
 * The category named by the "Current Category" extra: its default app, every app that can handle
 * it, and a button that sets the default (through the category's own intent) or clears it (through
 * the default app's info page).
 */
public class CategoryDetailsActivity extends Activity implements View.OnClickListener {

	private final CategoryDefaultDTO categoryDefault = new CategoryDefaultDTO();
	private DefaultAppHandler defaultAppHandler;
	private boolean defaultSet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_details);
		defaultAppHandler = DAMApplication.getDefaultAppHandler();
		categoryDefault.category = getIntent().getStringExtra("Current Category");
		findViewById(R.id.category_details_defaultButton).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read again on each resume, so coming back from the system shows the new default.
		String category = categoryDefault.category;
		categoryDefault.appsForCategory = defaultAppHandler.getApplicationsForFunction(category);
		categoryDefault.defaultAppResolveInfo = defaultAppHandler.getCurrentDefaultAppForFunction(category);
		if (categoryDefault.defaultAppResolveInfo == null) {
			// The last app that handled the category has gone.
			finish();
			return;
		}
		categoryDefault.defaultAppName = defaultAppHandler.getApplicationNameFromresolveInfo(categoryDefault.defaultAppResolveInfo);
		categoryDefault.defaultAppIcon = defaultAppHandler.getApplicationIconFromresolveInfo(categoryDefault.defaultAppResolveInfo);
		// A handler from the "android" package is the system's chooser: no default is set.
		defaultSet = !"android".equals(categoryDefault.defaultAppResolveInfo.activityInfo.packageName);

		((ImageView) findViewById(R.id.category_details_categoryIcon)).setImageResource(defaultAppHandler.getIconForFunction(category));
		((TextView) findViewById(R.id.category_details_categoryName)).setText(category);
		((TextView) findViewById(R.id.category_details_defaultAppName)).setText(
				defaultSet ? categoryDefault.defaultAppName : getString(R.string.no_default_app_set_title));
		ImageView defaultAppIcon = (ImageView) findViewById(R.id.category_details_defaultAppIcon);
		defaultAppIcon.setImageDrawable(categoryDefault.defaultAppIcon);
		defaultAppIcon.setVisibility(defaultSet ? View.VISIBLE : View.GONE);
		((Button) findViewById(R.id.category_details_defaultButton)).setText(defaultSet ? R.string.clear_default : R.string.set_default);
		((ListView) findViewById(R.id.category_details_appsList)).setAdapter(new CategoryDetailsListAdapter(this,
				R.layout.category_detail_list_item, R.id.category_detail_list_item_appName,
				categoryDefault.appsForCategory, category));
	}

	@Override
	public void onClick(View v) {
		CategoryHomeActivity.CategoryHomeFragment.shouldRefersh = true;
		if (defaultSet) {
			startActivity(defaultAppHandler.getIntentForApplicationInfo(
					categoryDefault.defaultAppResolveInfo.activityInfo.packageName));
		} else {
			startActivity(defaultAppHandler.getIntentForFunction(categoryDefault.category));
		}
	}

}
