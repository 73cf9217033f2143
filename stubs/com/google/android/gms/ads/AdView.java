/*
 * Stand-in for the ad service's banner view (no registry here serves the ad library, and an ad
 * service is not rebuilt). It is a real, empty View; no ad is ever loaded into it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	/** The unit and size only matter to a real ad server, which this stand-in does not reach. */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/** No ad is served here, so the request is dropped and the view stays empty. */
	public void loadAd(AdRequest request) {
	}
}
