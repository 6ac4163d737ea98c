/*
 * Plays a Viewster ad in a ViewsterAdPlayerView and passes control to VideoAd.checkout with
 * whether the ad started. If no start arrives within TIMEOUT of onStart, a timer moves on.
 * onAdStarted cancels that timer and records the start time. A click, completion or error moves on
 * at once. Back is ignored until TIME_BACK_BUTTON_LOCKED after the start.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.selvoro.settings.AdCode;
import com.viewster.syndication.ViewsterAdListener;
import com.viewster.syndication.ViewsterAdPlayerView;

import java.util.Timer;
import java.util.TimerTask;

public class Viewster extends Activity implements ViewsterAdListener {
    /**
     * Back stays ignored for 5000 ms after the ad starts.
     */
    private static final long TIME_BACK_BUTTON_LOCKED = 5000;
    private static final long TIMEOUT = 5000;
    private static final boolean TEST = false;

    private ViewsterAdPlayerView viewsterAdPlayerView;

    private Timer timer;
    /**
     * Becomes true only in onAdStarted and is passed to VideoAd.checkout.
     */
    private boolean videoPlayed = false;
    private final Handler handler = new Handler();
    /**
     * Zero means no ad has started yet, which keeps onBackPressed locked.
     */
    private long videoStarted;
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        viewsterAdPlayerView = new ViewsterAdPlayerView(this);
        viewsterAdPlayerView.setAdListener(this);
        setContentView(viewsterAdPlayerView);
        
        startAd();
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // An ad that has started runs to its end, with no timeout.
        if (!videoPlayed) {
            startTimeout();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewsterAdPlayerView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewsterAdPlayerView.pause();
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

    private void startTimeout() {
        timer = new Timer();
        // The timer fires on its own thread, so it posts nextActivity to the Handler. The Handler
        // was created on the main thread with the activity, so nextActivity runs there.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        nextActivity();
                    }
                });
                
            }
        }, TIMEOUT);
    }

    private void stopTimeout() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void nextActivity() {
        stopTimeout();
        // Detaching the listener keeps late SDK callbacks from calling nextActivity a second time.
        viewsterAdPlayerView.setAdListener(null);
        VideoAd.checkout(this, videoPlayed);
    }

    private void startAd() {
    	final String partnerId = AdCode.VIEWSTER_PARTNER_ID;
        final String genre = AdCode.VIEWSTER_GENRE;
        viewsterAdPlayerView.play(partnerId, genre, "Advertisement {COUNTDOWN} seconds");
		videoStarted  = 0;
    }

    @Override
    public void onBackPressed() {
    	// The ad must have started and the lock must have passed. For example, with a start at t,
    	// back at t+4000 is ignored and back at t+6000 moves on.
    	if ((videoStarted > 0) && (System.currentTimeMillis() > videoStarted + TIME_BACK_BUTTON_LOCKED)) {
    		nextActivity();
    	}
    }

    @Override
    public void onAdClicked() {
    	nextActivity();
    }

    @Override
    public void onAdCompleted() {
    	nextActivity();
    }

    @Override
    public void onAdError() {
    	nextActivity();
    }

    @Override
    public void onAdStarted() {
    	stopTimeout();
    	videoPlayed  = true;
        videoStarted  = System.currentTimeMillis();
    }
}
