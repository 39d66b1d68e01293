package com.dorvolia.defaultappmanager;

import android.app.Application;

import com.dorvolia.defaultappmanager.utility.DefaultAppHandler;

/**
 * The application: it makes the one DefaultAppHandler that the screens share when the app starts.
 */
public class DAMApplication extends Application {

	private static DefaultAppHandler defaultAppHandler;

	@Override
	public void onCreate() {
		super.onCreate();
		defaultAppHandler = new DefaultAppHandler(this);
	}

	public static DefaultAppHandler getDefaultAppHandler() {
		return defaultAppHandler;
	}

}
