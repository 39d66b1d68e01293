/*
 * Shows one row per PackageInfo with the app's icon, label and a short category text, plus a
 * button that opens an intent built by DefaultAppHandler for that package. Before launching, the
 * button sets the static shouldRefersh flag on CategoryHomeActivity.CategoryHomeFragment, the same
 * flag UninstallerListAdapter sets. Rows are recycled through convertView and a ViewHolder tag, so
 * every bind must set each view and listener again. The list is read by position and may hold null
 * entries.
 */
package com.dorvolia.defaultappmanager.ui.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolia.defaultappmanager.R;
import com.dorvolia.defaultappmanager.ui.activity.CategoryHomeActivity;
import com.dorvolia.defaultappmanager.ui.fragment.BaseFragment;
import com.dorvolia.defaultappmanager.utility.DefaultAppHandler;
import com.dorvolia.defaultappmanager.utility.PackageInfo;

import java.util.List;

public class ClearAllDefaultsAdapter extends ArrayAdapter<PackageInfo> {

    private LayoutInflater layoutInflater;
    private List<PackageInfo> packageInfoList;
    private DefaultAppHandler appUtility;
    private BaseFragment fragment;

    public ClearAllDefaultsAdapter(
            BaseFragment fragment,
            int resourceLayoutFile,
            int textResourceId,
            List<PackageInfo> packageInfoList) {

        // ArrayAdapter receives no objects; the overridden getCount and getView read
        // packageInfoList directly.
        super(fragment.getActivity(), resourceLayoutFile, textResourceId);
        this.fragment = fragment;
        this.packageInfoList = packageInfoList;
        this.appUtility = fragment.getAppUtility();
        this.layoutInflater = (LayoutInflater) fragment.getActivity().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return this.packageInfoList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            // Inflation happens only for a new row; recycled rows keep their holder tag and skip
            // the lookups below.
            v = layoutInflater.inflate(R.layout.fragment_clear_all_defaults_list_item, null);
        }

        ViewHolder holder;

        // A recycled view already tagged with a ViewHolder reuses it; any other view gets its four
        // children looked up once and cached.
        if (v.getTag() == null || !(v.getTag() instanceof ViewHolder)) {

            holder = new ViewHolder();
            holder.appIconView = (ImageView) v.findViewById(R.id.fragment_clear_all_defaults_list_item_application_icon);
            holder.appNameTextView = (TextView) v.findViewById(R.id.fragment_clear_all_defaults_list_item_application_name);
            holder.appCategoryTextView = (TextView) v.findViewById(R.id.fragment_clear_all_defaults_list_item_application_category);
            holder.clearDefault = (Button) v.findViewById(R.id.fragment_clear_all_defaults_list_item_clearDefaultButton);
            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }

        ImageView appIconView = holder.appIconView;
        TextView appNameTextView = holder.appNameTextView;
        TextView appCategoryTextView = holder.appCategoryTextView;
        Button clearDefault = holder.clearDefault;

        final PackageInfo packageInfo = this.packageInfoList.get(position);

        if (packageInfo != null) {

            // The icon is looked up by package name at bind time. If the package has been removed
            // since the list was built, NameNotFoundException is caught and the platform's default
            // app icon is shown instead.
            try {

                appIconView.setImageDrawable(getContext().getPackageManager().getApplicationIcon(packageInfo.getPackageName()));

            } catch (PackageManager.NameNotFoundException e) {
                appIconView.setImageResource(android.R.drawable.sym_def_app_icon);
            }

            appNameTextView.setText(packageInfo.getLabel());
            // The category text comes from PackageInfo's own short string form rather than from
            // the handler.
            appCategoryTextView.setText(packageInfo.toSimpleString());

            // The listener is replaced on each bind so a recycled button acts on this row's
            // package and not a previous one.
            clearDefault.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // The flag is raised before the new screen starts, so it is already set when
                    // control returns to the home fragment.
                    CategoryHomeActivity.CategoryHomeFragment.shouldRefersh = true;

                    // The intent comes from the handler for the package name; this adapter does
                    // not inspect or change it.
                    Intent intent = appUtility.getIntentForApplicationInfo(packageInfo.getPackageName());
                    fragment.getActivity().startActivity(intent);

                }

            });

        } else {

            // A null entry only gets the platform default icon.
            appIconView.setImageResource(android.R.drawable.sym_def_app_icon);

        }

        return v;

    }

    class ViewHolder {

        ImageView appIconView;
        TextView appNameTextView;
        TextView appCategoryTextView;
        Button clearDefault;

    }

}
