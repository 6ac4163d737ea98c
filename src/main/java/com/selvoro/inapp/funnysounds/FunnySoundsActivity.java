package com.selvoro.inapp.funnysounds;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.selvoro.marketing.Ad;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Activity for funny sounds.
 * 
 */
public class FunnySoundsActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
    /** Path for funny sounds assets. */
    public static final String ASSETS_PATH = "funnysounds";

    /** SoundFX instance for playing sounds. */
    private SoundFX soundFX;
    /** Ad */
    private Ad ad;
    /** Views for the items */
    private ArrayList<View> views = new ArrayList<View>();
    /** Handler for setting item visibilities */
    private Handler handler = new Handler();

    /** Standard method for activity initialization */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set content view
        setContentView(R.layout.inapp_funnysounds_main);

        // Set background
        setBackground();

        // Collect the item views.
        for (int i = 0;i < 99;i++) {
            // getIdentifier returns 0 for a missing name, so collection stops at the first gap.
            // Items must be numbered 1, 2, 3… without holes, up to 99, and list position i is
            // sound index i.
            int id = getResources().getIdentifier("ImageViewInAppFunnySoundsItem" + (i + 1), "id", getPackageName());
            if (id == 0) {
                break;
            } else {
                views.add(findViewById(id));
            }
        }

        // Initialize SoundFX.
        soundFX = new SoundFX(this);
        soundFX.setOnSoundFXListener(new SoundFX.OnSoundFXListener() {
            public void onLoaded(int index) {
                final View view = views.get(index);
                view.setOnTouchListener(FunnySoundsActivity.this);
                // The handler was created on the main thread, so the visibility change runs there
                // even when onLoaded comes from the loading thread.
                handler.post(new Runnable() {
                    public void run() {
                        view.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
        // Loading runs off the main thread so onCreate does not wait for every sound. Each item
        // stays hidden until its sound reports loaded.
        new Thread(new Runnable() {
            public void run() {
                soundFX.loadResource(FunnySoundsActivity.this);
            }
        }).start();

        // Prepare Ad
        ad = new Ad(this, (LinearLayout) findViewById(R.id.LinearLayoutInAppFunnySoundsMainAd));

        // Setup GUI stuff
        findViewById(R.id.ImageViewInAppFunnySoundsBack).setOnClickListener(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Volume stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Activity part of the lifecycle. Start the Ad.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            // The lookup skips analytics when the tracker class is absent.
            Class.forName("com.google.analytics.tracking.android.EasyTracker");
            EasyTracker.getInstance(this).activityStart(this);
        } catch (ClassNotFoundException e) {
            // Analytics are not used
        }
        ad.start(0L);
    }

    /**
     * Stops the sounds and the ad.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            Class.forName("com.google.analytics.tracking.android.EasyTracker");
            EasyTracker.getInstance(this).activityStop(this);
        } catch (ClassNotFoundException e) {
            // Analytics are not used
        }
        soundFX.stopAll();
        ad.stop();
    }

    /**
     * Releases the resources for the SoundFX instance and the Ad.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundFX.destroy();
        ad.destroy(false);
    }

    /** Sets the background image */
    private void setBackground() {
        ImageView imageView = (ImageView) findViewById(R.id.ImageViewInAppFunnySoundsBackground);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4, so an 800x480 image takes 768,000 bytes
        // rather than 1,536,000. Disabling scaling keeps the image's own pixel size on every
        // density.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            InputStream inputStream = getAssets().open(ASSETS_PATH + File.separator + "background.jpg");
            imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream, null, options));
            inputStream.close();
        } catch (IOException e) {
            // do nothing.
        }
    }

    /**
     * Listener method for ImageViewInAppFunnySoundsBack.
     */
    public void onClick(View view) {
        finish();
    }

    /**
     * Listener for playing the sounds.
     */
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The view tag must hold an integer string giving the sound index. Playing only on
            // ACTION_DOWN gives one sound per touch.
            soundFX.play(Integer.valueOf(view.getTag().toString()));
        }
        // Returning true consumes the gesture, so this view also receives the rest of the touch
        // events.
        return true;
    }
}
