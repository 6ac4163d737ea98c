/*
 * Full-screen screen that loads the shared AdMob interstitial, shows it when it arrives and hands
 * over to VideoAd.checkout. onCreate uses the static interstitialAd directly, so init must have
 * run before this screen opens. A one-shot 5 s Timer started in onStart moves on if nothing
 * arrives, and receiving the ad cancels it. Failure, dismissal and leaving the app all move on as
 * well.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.selvoro.settings.AdCode;

import java.util.Timer;
import java.util.TimerTask;

public class AdMobInterstitial extends Activity implements AdListener {
	// TEST
	private static final boolean	TEST				= false;
	// TEST
	
	// SETTINGS
	private static final long		TIMEOUT					= 5000;
	/**
	 * Back does nothing before the ad is shown, because videoStarted is still 0, and for 5 s after
	 * it is shown.
	 */
	private static final long		TIME_BACK_BUTTON_LOCKED	= 5000;
	// SETTINGS
	
	private Timer					timer;
	private boolean					videoPlayed			= false;
	private long					videoStarted;
	private final Handler			handler				= new Handler();
	/**
	 * Static, so the instance made in init is shared with whichever activity later opens this
	 * screen.
	 */
	static InterstitialAd			interstitialAd;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoad);
		// The listener is set before loadAd, so the load's callbacks reach this activity.
		interstitialAd.setAdListener(this);
		final AdRequest adRequest = new AdRequest();
		interstitialAd.loadAd(adRequest);
		
		// keep screen always on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		if (interstitialAd != null) {
			startTimeout();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (interstitialAd != null) {
			stopTimeout();
		}
	}
	
	@Override
	protected void onDestroy() {
		if (interstitialAd != null) {
			// Ends any pending load, and lets go of the activity, before it goes away.
			interstitialAd.stopLoading();
			interstitialAd.setAdListener(null);
		}
		super.onDestroy();
	}
	
	/**
	 * Initialize AdMob interstitial
	 * 
	 * @param activity
	 */
	static void init(final Activity activity) {
		interstitialAd = new InterstitialAd(activity, AdCode.ADMOB_INTERSTITIAL);
	}
	
	/**
	 * Schedule on proceed to the menu
	 */
	private void startTimeout() {
		timer = new Timer();
		// Fires once after TIMEOUT (5 s); the Handler moves the hand-over onto the UI thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						nextActivity();
					}
				});
			}
		}, TIMEOUT);
	}
	
	/**
	 * Stop timeout schedule
	 */
	private void stopTimeout() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	/**
	 * Proceed to the menu
	 */
	private void nextActivity() {
		stopTimeout();
		VideoAd.checkout(this, videoPlayed);
	}
	
	/**
	 * Lock the back button in order to complete the video ads
	 */
	@Override
	public void onBackPressed() {
		if (videoStarted > 0 && System.currentTimeMillis() > videoStarted + TIME_BACK_BUTTON_LOCKED) {
			nextActivity();
		}
	}
	
	@Override
	public void onDismissScreen(final com.google.ads.Ad ad) {
		nextActivity();
	}
	
	@Override
	public void onFailedToReceiveAd(final com.google.ads.Ad ad, final AdRequest.ErrorCode error) {
		nextActivity();
	}
	
	@Override
	public void onLeaveApplication(final com.google.ads.Ad ad) {
		nextActivity();
	}
	
	@Override
	public void onPresentScreen(final com.google.ads.Ad ad) {}
	
	@Override
	public void onReceiveAd(final com.google.ads.Ad ad) {
		stopTimeout();
		// Only the shared interstitial is shown; a callback from any other ad moves on instead.
		if (ad == interstitialAd) {
			interstitialAd.show();
			videoPlayed = true;
			// Marks the start of the 5 s window in which onBackPressed ignores back.
			videoStarted = System.currentTimeMillis();
		} else {
			nextActivity();
		}
	}
}
