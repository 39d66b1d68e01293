/*
 * Shows a small screen for one installed package, named by the "packageName" extra of the starting
 * intent, with its label as the title and two text views to open or uninstall it. onCreate looks
 * the package up through the PackageManager first and closes at once if it is not installed, so
 * the click listeners are attached only after that lookup succeeds. Each choice starts an intent
 * and then closes this activity; if starting it throws, the activity stays open and shows a short
 * toast.
 */
package com.dorvolia.defaultappmanager.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvolia.defaultappmanager.R;

public class OpenAndUnistallDialog extends Activity implements OnClickListener {

	// Attributes
	private String packageName;
	private PackageManager pm = null;
	private TextView openApplication, uninstallApplication;
	private ApplicationInfo appInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.application_long_press_dialog);
		// The starting intent must carry this extra; every later lookup and intent uses it.
		packageName = getIntent().getExtras().getString("packageName");
		
		openApplication = (TextView) findViewById(R.id.openApplication_textView);
		uninstallApplication = (TextView) findViewById(R.id.uninstallApplication_textView);
		
		// Find the package manager
		pm = getPackageManager();
		
		try {
			appInfo = pm.getApplicationInfo(packageName, 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
			// The package is gone, so there is nothing to open or uninstall.
			finish();
			return;
		}
		
		setTitle(pm.getApplicationLabel(appInfo));
		
		// Set the click listeners
		openApplication.setOnClickListener(this);
		uninstallApplication.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v == openApplication) {
			try {
				// getLaunchIntentForPackage returns null for a package with no launchable
				// activity; startActivity then throws, and the catch below shows the toast.
				Intent i = pm.getLaunchIntentForPackage(packageName);
				startActivity(i);
				// Closes this screen only after a successful launch, so it does not stay behind
				// the opened app.
				finish();
			} catch (Exception e) {
				Toast t = Toast.makeText(OpenAndUnistallDialog.this,
						"Couldn't launch the application.", Toast.LENGTH_SHORT);
				t.show();
			}
		} else if (v == uninstallApplication) {
			try {
				Intent uninstallIntent = new Intent(Intent.ACTION_DELETE);
				// ACTION_DELETE finds the app to remove from a "package:" URI.
				uninstallIntent.setData(Uri.parse("package:" + packageName));
				startActivity(uninstallIntent);
				finish();
			} catch (Exception e) {
				Toast t = Toast.makeText(OpenAndUnistallDialog.this,
						"This application cannot be unistalled.",
						Toast.LENGTH_SHORT);
				t.show();
			}
		}
	}
	
}
