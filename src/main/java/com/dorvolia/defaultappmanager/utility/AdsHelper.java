/*
 * Wraps one interstitial ad for an activity. The constructor sets the ad unit id from string
 * resources and starts loading right away. showInterstitialAd does nothing until that load has
 * finished.
 */
package com.dorvolia.defaultappmanager.utility;

import android.app.Activity;

import com.dorvolia.defaultappmanager.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsHelper {

	private Activity mActivity;
	
	private InterstitialAd interstitial;
	private AdRequest adRequest;

	/**
	 * Passed to the request builder below as a test device id.
	 */
	public static final String NEXUS_5 = "4C0135C3CDAC1896D223F3492B75867E";

	public AdsHelper(Activity activity) {
		mActivity = activity;
		
		interstitial = new InterstitialAd(mActivity);
		interstitial.setAdUnitId(mActivity.getString(R.string.admob_interstitial_id));

	    // Create ad request.
	    adRequest = new AdRequest.Builder().addTestDevice(NEXUS_5).build();

	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	}
	
	public void showInterstitialAd() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	
}
