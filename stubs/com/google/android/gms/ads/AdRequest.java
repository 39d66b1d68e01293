/*
 * Stand-in for the Google Mobile Ads request, with only the members that AdsHelper calls. With no ad
 * network here, a request carries nothing that is read.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}

	}

}
