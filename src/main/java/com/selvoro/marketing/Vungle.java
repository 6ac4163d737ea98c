/*
 * Shows a Vungle ad and then passes control to VideoAd.checkout with whether an ad started. init
 * must be called beforehand with the user's age and gender. Each onResume displays an ad if one is
 * available and otherwise moves on immediately. A timer armed in onStart moves on after TIMEOUT
 * unless onVungleAdStart cancels it first. Back only works TIME_BACK_BUTTON_LOCKED after the
 * start.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.selvoro.settings.AdCode;
import com.selvoro.settings.User;
import com.vungle.sdk.VunglePub;

import java.util.Timer;
import java.util.TimerTask;

public class Vungle extends Activity implements com.vungle.sdk.VunglePub.EventListener {
    private static final long TIME_BACK_BUTTON_LOCKED = 5000;
    private static final long TIMEOUT = 5000;

    private Timer timer;
    private boolean videoPlayed = false;
    private final Handler handler = new Handler();
    private long videoStarted;
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoad);
        
        // The listener is registered statically on VunglePub, so ad callbacks reach this activity
        // instance.
        VunglePub.setEventListener(this);
        VunglePub.setAutoRotation(true);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The timeout is armed on every start, even after an ad has played; onStop cancels it.
        startTimeout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        VunglePub.onResume();
        // With no ad ready, the activity moves on at once instead of waiting for the timeout.
        if (VunglePub.isVideoAvailable()) {
            VunglePub.displayAdvert();
        } else {
            nextActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        VunglePub.onPause();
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

    // Initialise Vungle with the user's age and gender (0 = male, 1 = female)
    static void init(final Activity activity) {
        int gender = User.isMale() ? 0 : 1;
        VunglePub.init(activity, AdCode.VUNGLE, User.AGE, gender);
    }

    private void startTimeout() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        // Runs on the main thread via the Handler, because the Handler was created
                        // with the activity.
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
        // videoPlayed tells checkout whether onVungleAdStart was ever received.
        VideoAd.checkout(this, videoPlayed);
    }

    @Override
    public void onBackPressed() {
    	// Back is ignored until an ad has started and 5000 ms have passed since then.
    	if ((videoStarted > 0) && (System.currentTimeMillis() > videoStarted + TIME_BACK_BUTTON_LOCKED)) {
    		nextActivity();
    	}
    }

    @Override
    public void onVungleAdEnd() {
        nextActivity();
    }

    @Override
    public void onVungleAdStart() {
    	// Cancelling the timeout here lets an ad that has started run to its end.
    	stopTimeout();
    	videoPlayed  = true;
        videoStarted  = System.currentTimeMillis();
    }

    @Override
    public void onVungleView(final double startTime, final double timeViewed) {
    }
}
