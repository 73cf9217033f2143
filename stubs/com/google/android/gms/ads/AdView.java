/*
 * Stand-in for the ad service's banner view (no registry here serves the ad library, and an ad
 * service is not rebuilt). It is a real, empty View; no ad is ever loaded into it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private String adUnitId;
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/** No ad is served here, so the request is dropped and the view stays empty. */
	public void loadAd(AdRequest request) {
	}
}
