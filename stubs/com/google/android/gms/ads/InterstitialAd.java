/*
 * Stand-in for the ad service's full-screen ad (see AdView). No ad is ever served: each load
 * fails with "no fill", so isLoaded() stays false and show() has nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	/** The error code a load gets when there is no ad to serve. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// Fails inside this call. The library reports load results later, on the main thread.
		if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
