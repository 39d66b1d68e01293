/*
 * Binds a list of category names to list rows, pairing each name by position with a ResolveInfo
 * from a parallel list that describes the app currently handling that category. Each row shows the
 * category's icon and one of three states: no app installed when the entry is null, no default
 * chosen when the match belongs to the "android" package, or otherwise the default app's name and
 * icon. Tapping a row either shows a long toast or opens CategoryDetailsActivity for that category
 * and then asks AdsHelper to show an interstitial ad. Both arrays are read by the same index, so
 * resolveInfoList needs at least as many entries as categoriesList.
 */
package com.dorvolia.defaultappmanager.ui.adapter;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolia.defaultappmanager.R;
import com.dorvolia.defaultappmanager.ui.activity.CategoryDetailsActivity;
import com.dorvolia.defaultappmanager.ui.fragment.BaseFragment;
import com.dorvolia.defaultappmanager.utility.AdsHelper;
import com.dorvolia.defaultappmanager.utility.DefaultAppHandler;

import java.util.ArrayList;

public class CategoriesListAdapter extends ArrayAdapter<String> {

    private LayoutInflater layoutInflater;
    /**
     * Drives both the row count and each row's title; index i here matches index i in
     * resolveInfoList.
     */
    private String[] categoriesList;
    private DefaultAppHandler appUtility;
    private BaseFragment fragment;
	/**
	 * Entries may be null and are handled as "no app installed" in getView.
	 */
	private ArrayList<ResolveInfo> resolveInfoList;
	private AdsHelper adsHelper;

	public CategoriesListAdapter(
            BaseFragment fragment,
            int resourceLayoutFile,
            int textResourceId,
            String[] categoriesList,
            ArrayList<ResolveInfo> resolveInfoList,
            AdsHelper adsHelper) {

        // The array is also handed to ArrayAdapter, but getCount and getView are overridden and
        // read the fields directly.
        super(fragment.getActivity(), resourceLayoutFile, textResourceId, categoriesList);
        this.fragment = fragment;
        this.layoutInflater = (LayoutInflater) fragment.getActivity().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        this.categoriesList = categoriesList;
        this.resolveInfoList = resolveInfoList;
        // The handler comes from the fragment, so the fragment must be able to supply it when the
        // adapter is built.
        this.appUtility = fragment.getAppUtility();
        this.adsHelper = adsHelper;

    }

    @Override
    public int getCount() {
        // The count comes from categoriesList alone, so a shorter resolveInfoList makes getView
        // throw IndexOutOfBoundsException at the first missing index.
        return this.categoriesList.length;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids are not stable if the array order changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v = convertView;
        final String categoryName = this.categoriesList[position];

        if (v == null) {
            // A row is inflated only when the list offers no recycled view; passing a null parent
            // means the layout's root layout params are not applied.
            v = layoutInflater.inflate(R.layout.fragment_category_home_list_item, null);
        }

        ViewHolder holder;

        // Both freshly inflated views and views whose tag is not a ViewHolder get a new holder,
        // which caches the four child lookups for later rebinds.
        if (v.getTag() == null || !(v.getTag() instanceof ViewHolder)) {

            holder = new ViewHolder();
            holder.categoryNameTextView = (TextView) v.findViewById(R.id.categoryName);
            holder.categoryImageView = (ImageView) v.findViewById(R.id.categoryImage);
            holder.currentDefaultImageView = (ImageView) v.findViewById(R.id.currentDefaultImage);
            holder.currentDefaultTextView = (TextView) v.findViewById(R.id.currentDefaultAppName);
            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }

        TextView categoryNameTextView = holder.categoryNameTextView;
        ImageView categoryImageView = holder.categoryImageView;
        ImageView currentDefaultImageView = holder.currentDefaultImageView;
        TextView currentDefaultTextView = holder.currentDefaultTextView;


        // Set appropriate views
        categoryNameTextView.setText(categoryName);
        // Set the appropriate category icon
        categoryImageView.setImageResource(this.appUtility.getIconForFunction(categoryName));


        // Get the application currently set as default
        ResolveInfo defaultResolve = this.resolveInfoList.get(position);

        // A null entry means no app can handle this category, so the app icon is hidden and a tap
        // only explains why.
        if (defaultResolve == null) {

            currentDefaultTextView
                    .setText(fragment.getActivity().getResources().getString(R.string.no_app_installed_title));

            currentDefaultImageView
                    .setVisibility(View.GONE);

            // The listener is set again on every bind because a recycled row would otherwise keep
            // the previous category's click behaviour.
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Toast toast = Toast.makeText(
                            fragment.getActivity(),
                            fragment.getActivity().getResources().getString(R.string.no_app_installed_text),
                            Toast.LENGTH_LONG);
                    toast.show();

                }

            });

        } else {

            String defaultAppName = this.appUtility.getApplicationNameFromresolveInfo(defaultResolve);
            Drawable defaultAppDrawable = this.appUtility.getApplicationIconFromresolveInfo(defaultResolve);


            // When the best match comes from the platform package itself rather than an app, no
            // default has been chosen yet, so the title shows that state instead of the platform's
            // name.
            if ("android".equals(defaultResolve.activityInfo.packageName)) {

                currentDefaultTextView
                        .setText(fragment.getActivity().getResources().getString(R.string.no_default_app_set_title));

                currentDefaultImageView
                        .setVisibility(View.GONE);

            } else {

                currentDefaultTextView
                        .setText(defaultAppName);

                // The icon is made visible explicitly because a recycled row may have had it
                // hidden by one of the other two branches.
                currentDefaultImageView
                        .setVisibility(View.VISIBLE);

                currentDefaultImageView
                        .setImageDrawable(defaultAppDrawable);

            }

            // Rows with an installed app open the details screen whether or not a default has been
            // chosen.
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(
                            fragment.getActivity(),
                            CategoryDetailsActivity.class);

                    // The category name travels under this exact key string, so the reading side
                    // must use the same spelling.
                    intent.putExtra("Current Category", categoryName);
                    fragment.getActivity().startActivity(intent);
					// The ad request follows startActivity, so it is issued after the details
					// screen has been requested.
					adsHelper.showInterstitialAd();

                }

            });

        }

        return v;

    }


    /**
     * Holds the row's child views so findViewById runs only once for each inflated row.
     */
    class ViewHolder {

        TextView categoryNameTextView;
        ImageView categoryImageView;
        ImageView currentDefaultImageView;
        TextView currentDefaultTextView;

    }

}
