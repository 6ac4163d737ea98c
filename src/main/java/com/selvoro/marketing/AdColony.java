/*
 * Full-screen screen that waits a bounded time for an AdColony video, plays it when ready, then
 * hands over to VideoAd.checkout with whether a video started. onStart launches a 50 ms polling
 * Timer whose ticks run on the UI thread, and each tick calls show while the ad reports ready or
 * moves on once the tick limit is reached. A fresh AdColonyVideoAd with this activity as listener
 * is made on each onResume. When the video starts, polling stops, and the end of the attempt moves
 * on; back is ignored until five seconds after the start.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyVideoAd;
import com.selvoro.settings.AdCode;

import java.util.Timer;
import java.util.TimerTask;

public class AdColony extends Activity implements AdColonyAdListener, AdColonyAdAvailabilityListener {
	// SETTINGS
	private final long				timerInterval	= 50;
	/**
	 * With the 50 ms poll interval this gives a limit of 5000 / 50 = 100 ticks.
	 */
	private static final long		TIMEOUT					= 5000;
	/**
	 * Back does nothing before a video starts, because videoStarted is still 0, and for 5 s after
	 * it starts.
	 */
	private static final long		TIME_BACK_BUTTON_LOCKED	= 5000;
	// SETTINGS
	
	private Timer					timer;
	private boolean					videoPlayed		= false;
	private long					videoStarted;
	private AdColonyVideoAd			ad;
	private final Handler			handler			= new Handler();
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// initiate AdColony
		com.jirbo.adcolony.AdColony.configure(this, "1.0", AdCode.ADCOLONY, AdCode.ADCOLONY_ZONE_ID);
		// Registered here and removed in onDestroy.
		com.jirbo.adcolony.AdColony.addAdAvailabilityListener(this);
		
		// orientation fixed to portrait when smartphone is used
		if (!com.jirbo.adcolony.AdColony.isTablet()) {
			// Only phones, as judged by AdColony.isTablet, are locked to portrait.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		// layout
		setContentView(R.layout.videoad);
		
		// keep screen always on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Lets the volume keys adjust the media stream while the video plays.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		startTimeout();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.jirbo.adcolony.AdColony.resume(this);
		// A new ad object is made on every resume, with this activity receiving its callbacks.
		ad = new AdColonyVideoAd();
		ad.withListener(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.jirbo.adcolony.AdColony.pause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		stopTimeout();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		com.jirbo.adcolony.AdColony.removeAdAvailabilityListener(this);
	}
	
	/**
	 * Intialize AdColony engine
	 * 
	 * @param activity
	 */
	static void init(final Activity activity) {
		// Configures the SDK with the same app and zone ids as onCreate, without opening this
		// screen.
		com.jirbo.adcolony.AdColony.configure(activity, "1.0", AdCode.ADCOLONY, AdCode.ADCOLONY_ZONE_ID);
	}
	
	/**
	 * Schedule on proceed to the menu
	 */
	private void startTimeout() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			private int	counter	= 0;
			// Fixed when the task is created: 5000 / 50 = 100.
			private int	limit	= (int) (TIMEOUT / timerInterval);
			
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Ticks still queued once it has left must not leave again.
						if (isFinishing()) {
							return;
						}
						// check entries
						if (counter >= limit) {
							// counter is checked before it is incremented, so the limit of 100 is
							// reached on the 101st tick, about 5 s after the first one at 0 ms.
							nextActivity();
						} else if (ad.isReady()) {
							ad.show();
						}
						counter++;
					}
				});
			}
		}, 0, timerInterval);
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
		// Passes on whether onAdColonyAdStarted ever ran.
		VideoAd.checkout(this, videoPlayed);
	}
	
	/**
	 * Lock the back button in order to complete the video ads
	 */
	@Override
	public void onBackPressed() {
		// With a start at time t, back at t + 3000 ms is ignored and back at t + 6000 ms moves on.
		if (videoStarted > 0 && System.currentTimeMillis() > videoStarted + TIME_BACK_BUTTON_LOCKED) {
			nextActivity();
		}
	}
	
	/**
	 * Video ad started
	 * 
	 * @param ad
	 */
	@Override
	public void onAdColonyAdStarted(final AdColonyAd ad) {
		// Stops polling so the timeout cannot leave while the video plays.
		stopTimeout();
		videoPlayed = true;
		videoStarted = System.currentTimeMillis();
	}
	
	/**
	 * Required by the interface; readiness is polled through ad.isReady() instead.
	 */
	@Override
	public void onAdColonyAdAvailabilityChange(final boolean available, final String zone_id) {}
	
	/**
	 * Video ad ended. Proceed to the menu
	 * 
	 * @param ad
	 */
	@Override
	public void onAdColonyAdAttemptFinished(final AdColonyAd ad) {
		// Runs whether or not a video was shown; videoPlayed tells checkout which.
		nextActivity();
	}
}
