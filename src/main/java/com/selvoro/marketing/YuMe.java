/*
 * Plays a YuMe preroll into a frame layout sized to the display, using the static YuMeInterface.
 * init binds an activity and the server settings, and startYuMe attaches this activity, its
 * listener and parent view only when the SDK is initialised. Each onStart resets the back lock,
 * shows the text view, requests the ad and arms a TIMEOUT timer. onVideoReady requests the ad
 * again, and onVideoStarted hides the text and marks it played. Completion, error, timeout or a
 * failed request calls nextActivity, which detaches and hands off to VideoAd.checkout.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvoro.settings.AdCode;
import com.yume.android.sdk.YuMeAdBlockType;
import com.yume.android.sdk.YuMeException;
import com.yume.android.sdk.YuMeSDKInterface;

import java.util.Timer;
import java.util.TimerTask;

public class YuMe extends Activity implements YuMeInterface.OnYuMeListener {
    /**
     * Back stays ignored for 15000 ms after the ad starts, three times the other ad screens' lock.
     */
    private static final long TIME_BACK_BUTTON_LOCKED = 15000;
    private static final long TIMEOUT = 5000;
    /**
     * TEST is package-visible, so other classes in the package can read it.
     */
    static final boolean TEST = false;

    private FrameLayout frameLayout;
    private TextView textView;

    private Timer timer;
    private boolean videoPlayed = false;
    private final Handler handler = new Handler();
    private long videoStarted;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videoad);

        frameLayout = (FrameLayout) findViewById(R.id.FrameLayoutVideoAd);
        textView = (TextView) findViewById(R.id.TextViewVideoAd);
        setLayout(getResources().getConfiguration().orientation);
        startYuMe();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resetting to zero locks back again until the next onVideoStarted.
        videoStarted = 0;
        textView.setVisibility(View.VISIBLE);
        // The ad is requested before the timer is armed; if the SDK is not initialised, playAd
        // already calls nextActivity here.
        playAd();
        startTimeout();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTimeout();

        // The SDK interface may be absent, so stopping is skipped when it is null, and a failed
        // stop is ignored.
        YuMeSDKInterface yumeInterface = YuMeInterface.getYuMeSDKInterface();
        if (yumeInterface != null) {
            try {
                yumeInterface.YuMeSDK_StopAd();
            } catch (YuMeException e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        stopYuMe();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Resizes the ad frame after rotation when this activity receives configuration changes
        // itself.
        setLayout(newConfig.orientation);
    }

    // Initialise the YuMe SDK with ad server URL, domain and query parameters
    static void init(final Activity activity) {
        YuMeInterface.setActivity(activity);

        YuMeInterface.init(AdCode.YUME_ADSERVERURL, AdCode.YUME_DOMAINID, AdCode.YUME_QSPARAMS);
    }

    private void startTimeout() {
        timer = new Timer();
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

    private void startYuMe() {
        // When the SDK is not initialised, nothing is attached, and playAd later moves on
        // immediately.
        if (YuMeInterface.isInitialized()) {
            YuMeInterface.setActivity(this);
            YuMeInterface.setOnYuMeListener(this);
            try {
                YuMeInterface.getYuMeSDKInterface().YuMeSDK_SetParentView(frameLayout);
            } catch (YuMeException e) {
            }
        }
    }

    private void stopYuMe() {
        YuMeInterface.setOnYuMeListener(null);
    }

    /**
     * Sizes come from the current display metrics rather than the orientation argument. For
     * example, a 720x1280 portrait display becomes 1280x720 after rotation.
     */
    private void setLayout(final int orientation) {
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        frameLayout.getLayoutParams().width = dm.widthPixels;
        frameLayout.getLayoutParams().height = dm.heightPixels;
    }

    private void nextActivity() {
        stopTimeout();
        // Detaching the listener keeps later SDK callbacks from calling nextActivity again.
        stopYuMe();
        VideoAd.checkout(this, videoPlayed);
    }

    private void playAd() {
        if (!YuMeInterface.isInitialized()) {
            nextActivity();
        } else {
            try {
                // A YuMeException from the request counts as a failure and skips straight to
                // checkout.
                YuMeInterface.getYuMeSDKInterface().YuMeSDK_ShowAd(YuMeAdBlockType.PREROLL);
            } catch (YuMeException e) {
                nextActivity();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The ad must have started and 15000 ms must have passed. For example, with a start at t,
        // back at t+10000 is ignored and back at t+16000 moves on.
        if ((videoStarted > 0) && (System.currentTimeMillis() > videoStarted + TIME_BACK_BUTTON_LOCKED)) {
            nextActivity();
        }
    }

    @Override
    public void onVideoReady() {
        // A ready ad cancels the timeout before it is shown, so loading past 5 s does not skip it.
        stopTimeout();
        playAd();
    }

    @Override
    public void onVideoStarted() {
        stopTimeout();
        textView.setVisibility(View.GONE);
        videoPlayed = true;
        videoStarted = System.currentTimeMillis();
    }

    @Override
    public void onVideoCompleted() {
        nextActivity();
    }

    @Override
    public void onVideoError() {
        nextActivity();
    }
}
