/*
 * Lists installed apps from ApplicationInfo entries, showing each app's label and icon loaded
 * through PackageManager, with a button that starts the system uninstall flow. A tap raises the
 * static shouldRefersh flag on CategoryHomeActivity.CategoryHomeFragment and then starts an
 * ACTION_DELETE intent whose data is a "package:" URI for that row's app. Rows are inflated fresh
 * on every getView call, so convertView is never reused.
 */
package com.dorvolia.defaultappmanager.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolia.defaultappmanager.R;
import com.dorvolia.defaultappmanager.ui.activity.CategoryHomeActivity;

import java.util.List;

public class UninstallerListAdapter extends ArrayAdapter<String> {

    private LayoutInflater layoutInflater;
    private List<ApplicationInfo> applicationsList;
    private Context context;

    public UninstallerListAdapter(
            Context context,
            int resourceLayoutFile,
            int textResourceId,
            List<ApplicationInfo> appList ) {

        // ArrayAdapter gets no items; the count and rows come from applicationsList through the
        // overrides.
        super(context, resourceLayoutFile, textResourceId);
        this.applicationsList = appList;
        this.layoutInflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        // The context is kept because labels, icons and the uninstall launch all need it after
        // construction.
        this.context = context;

    }

    @Override
    public int getCount() {
        return this.applicationsList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        // A new row is inflated on every call, so the holder branch below always creates and tags
        // a new ViewHolder.
        View v = this.layoutInflater.inflate(R.layout.fragment_uninstaller_list_item, null);

        ViewHolder holder;

        if (v.getTag() == null || !(v.getTag() instanceof ViewHolder)) {

            holder = new ViewHolder();
            holder.appNameTextView = (TextView) v.findViewById(R.id.unistaller_app_name);
            holder.uninstallImageButton = (ImageButton) v.findViewById(R.id.uninstall_icon_imageView);
            holder.applicationIconImageView = (ImageView) v.findViewById(R.id.uninstaller_app_icon_imageView);
            v.setTag(holder);

        } else {
            holder = (ViewHolder) v.getTag();
        }

        TextView appNameTextView = holder.appNameTextView;
        ImageButton uninstallImageButton = holder.uninstallImageButton;
        ImageView applicationIconImageView = holder.applicationIconImageView;
        

        // Label and icon are loaded through PackageManager on each bind, which costs a package
        // lookup per visible row.
        appNameTextView.setText(this.applicationsList.get(position).loadLabel(context.getPackageManager()));
        applicationIconImageView.setImageDrawable(this.applicationsList.get(position).loadIcon(context.getPackageManager()));

        // The position is captured, and the list is read again when the button is tapped, so the
        // tap acts on whatever entry sits at that index at that moment.
        uninstallImageButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // The shared refresh flag is set before the uninstaller opens, whether or not the
                // user confirms the removal.
                CategoryHomeActivity.CategoryHomeFragment.shouldRefersh = true;

                Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
                // The URI is the "package:" scheme followed by the package name. For example,
                // packageName "org.sample.notes" gives "package:org.sample.notes", which
                // ACTION_DELETE uses to pick the app to remove.
                uninstallIntent.setData(Uri.parse("package:" + applicationsList.get(position).packageName));

                context.startActivity(uninstallIntent);

            }

        });

        return v;

    }

    class ViewHolder {

        TextView appNameTextView;
        ImageButton uninstallImageButton;
        ImageView applicationIconImageView;

    }

}
