package com.dorvolia.defaultappmanager.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dorvolia.defaultappmanager.DAMApplication;
import com.dorvolia.defaultappmanager.utility.DefaultAppHandler;

/***
 * 
 * This is the base fragment class that implements useful common functionalities
 * when creating the fragment instances.
 * 
 ***/
public class BaseFragment extends Fragment {

	/**
	 * Set in onCreate, so getAppUtility returns null if it is called before the fragment is
	 * created.
	 */
	protected DefaultAppHandler defaultAppHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		defaultAppHandler = DAMApplication.getDefaultAppHandler();
	}
	
	public DefaultAppHandler getAppUtility(){
		return defaultAppHandler;
	}
	
}
