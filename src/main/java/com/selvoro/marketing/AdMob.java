package com.selvoro.marketing;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.selvoro.settings.AdCode;

/**
 * AdMob banners
 */
public class AdMob implements AdListener {
	// TEST
	private static final boolean	TEST				= false;
	// TEST
	
	private AdView					adView;
	private boolean					adAvailable			= false;
	private boolean					runLoad				= false;
	private Ad.OnAdListener			onAdListener;
	
	/**
	 * Initiate AdMob banners
	 * 
	 * @param activity
	 * @param banner
	 */
	AdMob(final Activity activity, final LinearLayout banner) {
		// initiate ad
		adView = new AdView(activity, AdSize.SMART_BANNER, AdCode.ADMOB_ID);
		adView.setAdListener(this);
		// Hidden until onReceiveAd reports an ad.
		adView.setVisibility(View.GONE);
		
		// add empty view
		banner.addView(adView);
	}
	
	/**
	 * Start loading AdMob
	 */
	void start() {
		// stop() first clears the flag and hides the view. Setting runLoad afterwards means only
		// this request's result is reported.
		stop();
		adAvailable = false;
		runLoad = true;
		final AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}
	
	/**
	 * Stop loading AdMob
	 */
	void stop() {
		runLoad = false;
		adView.setVisibility(View.GONE);
		adView.stopLoading();
	}
	
	/**
	 * Destroy AdMob
	 */
	void destroy() {
		if (adView != null) {
			adView.removeAllViews();
			adView.destroy();
		}
	}
	
	/**
	 * Set layout
	 * 
	 * @param adAvailable
	 */
	private void setLayout(final boolean adAvailable) {
		// Callbacks arriving while no load is pending, such as after stop(), change nothing. Each
		// start() notifies the listener at most once.
		if (runLoad) {
			runLoad = false;
			
			this.adAvailable = adAvailable;
			if (adAvailable) {
				adView.setVisibility(View.VISIBLE);
			} else {
				adView.setVisibility(View.GONE);
			}
			
			// call listener
			if (onAdListener != null) {
				onAdListener.isAdAvailable(this.adAvailable);
			}
		}
	}
	
	/**
	 * Set ads visibility
	 * 
	 * @param visibility
	 */
	void setVisibility(int visibility) {
		adView.setVisibility(visibility);
	}
	
	/**
	 * Check if ad is actually available
	 * 
	 * @return availability
	 */
	boolean isAdAvailable() {
		return adAvailable;
	}
	
	/** Ad callback event **/
	@Override
	public void onFailedToReceiveAd(final com.google.ads.Ad ad, final AdRequest.ErrorCode error) {
		setLayout(false);
	}
	
	@Override
	public void onReceiveAd(final com.google.ads.Ad ad) {
		setLayout(true);
	}
	
	@Override
	public void onDismissScreen(final com.google.ads.Ad ad) {}
	
	@Override
	public void onLeaveApplication(final com.google.ads.Ad ad) {}
	
	@Override
	public void onPresentScreen(final com.google.ads.Ad ad) {}
	
	/**
	 * Define Listener
	 * 
	 * @param onAdListener
	 *            to call
	 */
	void setOnAdMobListener(final Ad.OnAdListener onAdListener) {
		this.onAdListener = onAdListener;
	}
}
