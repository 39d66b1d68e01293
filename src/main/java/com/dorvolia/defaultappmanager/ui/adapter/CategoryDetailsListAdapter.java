/*
 * Lists the apps that can serve one selected category and marks each row whose package matches
 * that category's current default app. Every getView call inflates a fresh row and ignores
 * convertView, so the holder branch always builds a new ViewHolder. It also asks the
 * application-wide DefaultAppHandler for the current default on every row, and that result must be
 * non-null because its package name is read without a check.
 */
package com.dorvolia.defaultappmanager.ui.adapter;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolia.defaultappmanager.DAMApplication;
import com.dorvolia.defaultappmanager.R;
import com.dorvolia.defaultappmanager.utility.DefaultAppHandler;

import java.util.List;

public class CategoryDetailsListAdapter extends ArrayAdapter<String> {

    private LayoutInflater layoutInflater;
    /**
     * Supplies both the row count and each row's app; it may contain null entries.
     */
    private List<ResolveInfo> categoryResolve;
    private String categorySelected;

    public CategoryDetailsListAdapter(
            Context context,
            int resourceLayoutFile,
            int textResourceId,
            List<ResolveInfo> categoryResolve,
            String categorySelected) {

        // No objects are given to ArrayAdapter, so its internal list stays empty and getCount and
        // getView read categoryResolve instead.
        super(context, resourceLayoutFile, textResourceId);
        this.categoryResolve = categoryResolve;
        this.categorySelected = categorySelected;
        this.layoutInflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return this.categoryResolve.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DefaultAppHandler appUtility = DAMApplication.getDefaultAppHandler();
        // A new row is inflated on every call, so scrolling creates new views instead of reusing
        // them.
        View v = layoutInflater.inflate(R.layout.category_detail_list_item, null);

        ResolveInfo currentResolve = this.categoryResolve.get(position);
        // The default is fetched again for each row, so a default changed elsewhere shows up as
        // soon as rows are rebound.
        ResolveInfo defaultResolve = appUtility.getCurrentDefaultAppForFunction(categorySelected);
        String defaultPackageName = defaultResolve.activityInfo.applicationInfo.packageName;

        ViewHolder holder;

        // Because v was just inflated, its tag is never a ViewHolder here, so this branch always
        // creates a new holder.
        if (v.getTag() == null || !(v.getTag() instanceof ViewHolder)) {

            holder = new ViewHolder();
            holder.currentApplicationNameTextView = (TextView) v.findViewById(R.id.category_detail_list_item_appName);
            holder.currentApplicationIconImageView = (ImageView) v.findViewById(R.id.category_detail_list_item_appIcon);
            holder.currentApplicationIsFavoriteImageView = (ImageView) v.findViewById(R.id.category_detail_list_item_appIsDefault);
            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }

        TextView currentApplicationNameTextView = holder.currentApplicationNameTextView;
        ImageView currentApplicationIconImageView = holder.currentApplicationIconImageView;
        ImageView currentApplicationIsFavoriteImageView = holder.currentApplicationIsFavoriteImageView;

        // A null entry leaves the freshly inflated row as the layout defines it, with no name,
        // icon or marker set.
        if (currentResolve != null) {

            String currentPackageName = currentResolve.activityInfo.applicationInfo.packageName;
            String currentApplicationName = appUtility.getApplicationNameFromresolveInfo(currentResolve);
            Drawable currentApplicationIcon = appUtility.getApplicationIconFromresolveInfo(currentResolve);

            currentApplicationNameTextView.setText(currentApplicationName);
            currentApplicationIconImageView.setImageDrawable(currentApplicationIcon);

            // The comparison uses package names, so every entry from the default's package is
            // marked. For example, two activities from the same package would both show the
            // marker.
            if (currentPackageName.equals(defaultPackageName)) {
                currentApplicationIsFavoriteImageView.setVisibility(View.VISIBLE);
            } else {
                currentApplicationIsFavoriteImageView.setVisibility(View.GONE);
            }

        }

        return v;

    }

    class ViewHolder {

        TextView currentApplicationNameTextView;
        ImageView currentApplicationIconImageView;
        ImageView currentApplicationIsFavoriteImageView;

    }

}
