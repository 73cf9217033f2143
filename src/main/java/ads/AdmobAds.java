/*
 * Creates a banner ad and an interstitial ad for an activity and lets game code show or hide them.
 * The constructor builds the banner and starts its load, builds the interstitial and starts its
 * load, then attaches the banner inside a black RelativeLayout laid over the activity content. The
 * Handler is bound to the thread that runs the constructor, and the public show and hide methods
 * post their work to it, so they can be called from other threads such as a game loop.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import arcade.game.super_.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobAds {

	private AdView mAdView;		
	public InterstitialAd mInterstitialAd;
	private Handler handler;
	public AdmobAds(Activity a){
		// Must exist before any show or hide call, because those methods only post to it.
		handler = new Handler();		
		banner(a); 		
		interstitial(a);
		
		bannersetting(a);
	}
	
	//Local function=====================================================
	private void banner(Context c) {
		mAdView = new AdView(c);
		mAdView.setAdUnitId(c.getString(R.string.admob_banner_id));
		mAdView.setAdSize(AdSize.BANNER);
		AdRequest.Builder builder = new AdRequest.Builder();
		mAdView.loadAd(builder.build());
	}

	private void interstitial(Context c) {
		mInterstitialAd = new InterstitialAd(c);
		mInterstitialAd.setAdUnitId(c.getString(R.string.admob_interstitial_id));
		// None of these callbacks reloads the ad, so after an interstitial closes the next one is
		// requested only when interstitialshow finds none loaded.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdClosed() {
			}
		});
		interstitialLoad();
	}

	public void interstitialLoad() {
		if (mInterstitialAd != null) {
			AdRequest.Builder builder = new AdRequest.Builder();
			builder.addTestDevice("649C5DA48DFB0B8AF2C20E102B2B53AF");
			mInterstitialAd.loadAd(builder.build());
		}
	}

	public void bannershow() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (mAdView != null) {
					mAdView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	public void bannerhide() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (mAdView != null) {
					mAdView.setVisibility(View.GONE);
				}
			}
		});
	}

	public void interstitialshow() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (mInterstitialAd != null) {
					// When no ad has finished loading, this call shows nothing and only starts
					// another load, so an ad appears on a later call at the earliest.
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else {
						interstitialLoad();
					}
				}
			}
		});
	}

	//Local function=====================================================
	private void bannersetting(Activity activity) {
		// mAdView is set by banner, so the constructor has to call banner before this method.
		if (mAdView != null) {
			RelativeLayout layout = new RelativeLayout(activity);
			layout.setBackgroundColor(Color.BLACK);
			layout.addView(mAdView);
			// addContentView stacks the layout over the view already set with setContentView,
			// spanning the full width at the banner's own height.
			activity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

}
