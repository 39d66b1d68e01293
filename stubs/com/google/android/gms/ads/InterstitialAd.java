/*
 * Stand-in for the Google Mobile Ads interstitial, with only the members that AdsHelper calls. No ad
 * network is reachable here, so a requested ad never loads: isLoaded() stays false and show() has
 * nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}

}
