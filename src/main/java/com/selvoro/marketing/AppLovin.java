/*
 * Shows a rewarded video ad, then hands off to VideoAd.checkout. onCreate preloads an incentivized
 * interstitial with this activity as its load listener, and adReceived shows it with this activity
 * as the playback listener. A timer started in onStart checks out after TIMEOUT unless playback
 * begins first. Beginning playback cancels that timer, hides the waiting text and records that a
 * video played. The timeout, a load failure, the end of playback and an allowed back press all go
 * through nextActivity. init, called separately, starts the SDK and sets targeting from User.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinTargetingData;
import com.selvoro.settings.User;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class AppLovin extends Activity implements AppLovinAdLoadListener, AppLovinAdVideoPlaybackListener {

	/**
	 * Milliseconds to wait for an ad. After this the timer checks out without a video.
	 */
	private static final long TIMEOUT = 5000L;
	private static final long TIME_BACK_BUTTON_LOCKED = 5000L;

	private boolean videoPlayed = false;
	private long videoStarted;

	/**
	 * Built when the activity is constructed, so it posts to the main thread. The Timer thread
	 * uses it to run nextActivity there.
	 */
	private final Handler handler = new Handler();
	private AppLovinIncentivizedInterstitial myIncentInter;
	private Timer timer;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.videoad);

		myIncentInter = AppLovinIncentivizedInterstitial.create(this);
		myIncentInter.preload(this);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onStart() {
		super.onStart();
		startTimeout();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopTimeout();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	static void init(final Activity activity) {
		AppLovinSdk.initializeSdk(activity);
		AppLovinSdk sdk = AppLovinSdk.getInstance(activity);
		AppLovinTargetingData targetingData = sdk.getTargetingData();
		targetingData.setGender(User.isMale() ? 'm' : 'f');
		// Birth year is estimated as the current calendar year minus User.AGE. An age of 30 gives
		// the current year minus 30.
		int birthYear = Calendar.getInstance().get(Calendar.YEAR)
				- User.AGE;
		targetingData.setBirthYear(birthYear);
	}
	
	private void startTimeout() {
		timer = new Timer();
		// Runs once after TIMEOUT. onStop, nextActivity and videoPlaybackBegan each cancel it
		// through stopTimeout.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						nextActivity();
					}});
			}}, TIMEOUT);
	}

	private void stopTimeout() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private void nextActivity() {
		// The timer is cancelled first so a pending timeout cannot trigger a second checkout after
		// this one.
		stopTimeout();
		// Reports whether playback began, not whether it was fully watched.
		VideoAd.checkout(this, videoPlayed);
	}

	@Override
	public void onBackPressed() {
		// Back does nothing until a video has started, since videoStarted stays 0 until then, and
		// for 5000 ms after that. With a start at t, a press at t+3000 is ignored and one at
		// t+6000 checks out.
		if (videoStarted > 0 && System.currentTimeMillis() > videoStarted + TIME_BACK_BUTTON_LOCKED) {
			nextActivity();
		}
	}

	@Override
	public void adReceived(AppLovinAd ad) {
		if (!isFinishing()) {
			// Skips showing the ad if the activity is already finishing by the time the load
			// completes.
			myIncentInter.show(this, this);
		}
	}

	@Override
	public void failedToReceiveAd(final int errorCode) {
		nextActivity();
	}

	@Override
	public void videoPlaybackBegan(AppLovinAd ad) {
		stopTimeout();
		findViewById(R.id.TextViewVideoAd).setVisibility(View.GONE);
		// Set when playback begins, so checkout reports true even if the viewer leaves early.
		videoPlayed = true;
		videoStarted = System.currentTimeMillis();
	}

	@Override
	public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
		nextActivity();
	}

}
