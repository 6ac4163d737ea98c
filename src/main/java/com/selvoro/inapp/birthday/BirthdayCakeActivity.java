/*
 * Runs a birthday-candle toy: a cocos2d scene drawn in a GL view behind ordinary Android views,
 * cycling a candle through unlit, burning and smoking states. setStatus is the single switch
 * point: it stores the state, starts or stops sound, voice listening, the accelerometer and the
 * orientation listener, and then setParticle restarts the matching particle systems. Touches on
 * the background, accelerometer jolts, a Voice limit callback, device orientation and a smoke
 * timer all drive it. onStart rebuilds the scene each time because onStop clears it and ends the
 * director, and the particle fields must exist before any setStatus call.
 */
package com.selvoro.inapp.birthday;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvoro.marketing.Ad;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.ccColor4B;

public class BirthdayCakeActivity extends Activity implements OnTouchListener, SensorEventListener {

	public final static String ASSETS_PATH = "birthdaycake";

	private final static int STATUS_UNUSED = 0;
	private final static int STATUS_FLAME = 1;
	private final static int STATUS_SMOKE = 2;

	/**
	 * Accelerometer readings are in m/s²; gravity alone puts at most about 9.81 on the x-axis, so
	 * exceeding 11 needs a sideways jolt rather than a resting tilt.
	 */
	private static final float SENSOR_MIN_X_AXIS = 11;

	/**
	 * These are static so other classes can read them; density is set in onCreate and the other
	 * three in onStart.
	 */
	public static float density;
	public static float heightStart;
	public static float waxLeft;
	public static float waxRight;

	private boolean ads = true;
	private CCGLSurfaceView gLSurfaceView;
	private CCScene scene = CCScene.node();
	private FlamelightLayer flamelightLayer;
	private SmokeParticleSystem smokeParticleSystem;
	private StartParticleSystem startParticleSystem;
	private FlameParticleSystem flameParticleSystem;
	/**
	 * Single-slot array holding the timer that returns smoke to unused; setStatus replaces slot 0
	 * and onStop cancels every slot.
	 */
	private Timer[] timer = new Timer[1];
	private Handler handler = new Handler();
	private ArrayList<ImageView> imageView = new ArrayList<ImageView>();
	/**
	 * Single-slot array so onStop and onDestroy can loop over it.
	 */
	private SoundPool[] soundPool = new SoundPool[1];
	private MediaPlayer mediaPlayer;
	private Sensor sensor;
	private SensorManager sensorManager;
	/**
	 * Holds STATUS_UNUSED, STATUS_FLAME or STATUS_SMOKE; it starts as 0, the unused state, because
	 * int fields default to zero.
	 */
	private int status;
	private Voice voice;
	private OrientationEventListener orientationEventListener;
	private Ad ad;

	/**
	 * Constructing this nulls the three particle-system fields; onStart creates them again before
	 * setStatus uses them.
	 */
	private class Particles {
		public Particles() {
			smokeParticleSystem = null;
			startParticleSystem = null;
			flameParticleSystem = null;
		}

	}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.inapp_birthdaycake_main);

		imageView.add((ImageView) findViewById(R.id.ImageViewGameBirthdayCakeIcon1));
		imageView.add((ImageView) findViewById(R.id.ImageViewGameBirthdayCakeIcon2));
		imageView.add((ImageView) findViewById(R.id.ImageViewGameBirthdayCakeIcon3));
		imageView.add((ImageView) findViewById(R.id.ImageViewGameBirthdayCakeIcon4));
		imageView.add((ImageView) findViewById(R.id.ImageViewGameBirthdayCakeIcon5));

		// All five icons share this activity's onTouch, which tells them apart by view id.
		for (ImageView v: imageView) {
			v.setOnTouchListener(this);
		}

		// check if AdFree
		if (getPackageName().endsWith("AdFree")) {
			ads = false;
		}

		// back
		this.findViewById(R.id.ImageViewGameBirthdayCakeBack).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// density
		density = getResources().getDisplayMetrics().density;

		// background (cocos2d)
		gLSurfaceView = new CCGLSurfaceView(this);

		// add and touch
		FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.FrameLayoutGameBirthdayCakeBackground);
        // Index 0 puts the GL surface beneath the layout's other children.
        frameLayout.addView(gLSurfaceView, 0);
		// Each touch on the background advances unused to flame, flame to smoke, and smoke to
		// unused; the action is not checked, and returning false leaves the event unconsumed.
		frameLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (status) {
					case STATUS_UNUSED: {
						setStatus(STATUS_FLAME);
						break;
					}
					case STATUS_FLAME: {
						setStatus(STATUS_SMOKE);
						break;
					}
					case STATUS_SMOKE: {
						setStatus(STATUS_UNUSED);
						break;
					}
				}
				return false;
			}
		});

		// soundpool
		soundPool[0] = new SoundPool(this, 6, new int[] { R.raw.inapp_birthdaycake_match, R.raw.inapp_birthdaycake_icon1, R.raw.inapp_birthdaycake_icon2 });

		// sound engine
		SoundEngine.sharedEngine().preloadSound(this, R.raw.inapp_birthdaycake_candle);

		// sensormanager
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		// Voice
		voice = new Voice();
		// Only a burning candle reacts: reaching the voice limit puts it out, while in other
		// states the callback does nothing.
		voice.setOnVoiceListener(new Voice.OnVoiceListener() {
			
			@Override
			public void OnLimitReached() {
				if (status == STATUS_FLAME) {
					setStatus(STATUS_SMOKE);
				}
			}
		});

		// Ad
		if (ads) {
			ad = new Ad(this, (LinearLayout) this.findViewById(R.id.LinearLayoutGameBirthdayCakeMainAd));
		} else {
			this.findViewById(R.id.LinearLayoutGameBirthdayCakeMainAd).setVisibility(View.GONE);
		}

		// orientation
		orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_FASTEST) {
			
			@Override
			public void onOrientationChanged(int orientation) {
				// Converts the sensor's 0 to 359 reading into screen terms by adding the current
				// display rotation and wrapping; for example, 300 with ROTATION_90 gives 390, then
				// 30.
				if (orientation != ORIENTATION_UNKNOWN) {
					switch (getWindowManager().getDefaultDisplay().getRotation())
					{
						case Surface.ROTATION_90: {
							orientation += 90;
							break;
						}
						case Surface.ROTATION_180: {
							orientation += 180;
							break;
						}
						case Surface.ROTATION_270: {
							orientation += 270;
							break;
						}
					}
					if (orientation >= 360) {
						orientation -= 360;
					}

					switch (status) {
						case STATUS_FLAME:
						{
							// turned upside down (160-200): the flame goes out
							if (orientation > 160 && orientation < 200) {
								setStatus(STATUS_SMOKE);
							} else {
								// The 90-degree offset maps orientation onto the particle angle;
								// for example, orientation 0 gives angle 90.
								flameParticleSystem.setAngle(orientation + 90.0f);
							}
							break;
						}
						case STATUS_SMOKE:
						{
							smokeParticleSystem.setAngle(orientation + 90.0f);
							break;
						}
					}
				}
			}
		};
		
        new Particles();

        // volume keys
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // keep screen on
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

	@Override
	protected void onStart()
	{
		super.onStart();
        // Director setup runs on every start because onStop calls end(); the scene is run before
        // the layers below are added to it.
        CCDirector.sharedDirector().attachInView(gLSurfaceView);
        CCDirector.sharedDirector().setDeviceOrientation(CCDirector.kCCDeviceOrientationPortrait);
        CCDirector.sharedDirector().setDisplayFPS(false);
        CCDirector.sharedDirector().setAnimationInterval(1.0f/60.0f);
        CCDirector.sharedDirector().runWithScene(scene);

        // Background
        BackgroundLayer backgroundLayer = new BackgroundLayer(ccColor4B.ccc4(0, 0, 0, 0));
        scene.addChild(backgroundLayer);

        // Flame
        flamelightLayer = new FlamelightLayer(ccColor4B.ccc4(0, 0, 0, 0));
        scene.addChild(flamelightLayer);

        // Smoke Particle System
		smokeParticleSystem = SmokeParticleSystem.create();
        scene.addChild(smokeParticleSystem);

        // Flame parameter
        heightStart = (CCDirector.sharedDirector().winSize().height / 2.0f) / density;
        float middle = CCDirector.sharedDirector().winSize().width / 2.0f;
        // The wax edges lie 20 density-independent pixels either side of the centre; with a
        // 720-pixel width at density 2, middle is 360, waxLeft is 320 and waxRight is 400.
        waxLeft = middle - (20.0f * density);
        waxRight = middle + (20.0f * density);
		
		// Start Particle System
		startParticleSystem = StartParticleSystem.create();
        scene.addChild(startParticleSystem);

        // Flame Particle System
		flameParticleSystem = FlameParticleSystem.create();
        scene.addChild(flameParticleSystem);

        // Initial state of particle systems (Height & status)
        setHeight(heightStart);
        // Also registers the accelerometer, which onPause unregistered.
        setStatus(STATUS_UNUSED);
 
        // start ad
        if (ads) {
        	ad.start(0);
        }
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// onPause unregistered the accelerometer, which is only listened to while unlit
		if (status == STATUS_UNUSED) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		}

		CCDirector.sharedDirector().resume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

        // Unregistered in every state; onResume re-registers only when the candle is unlit.
        sensorManager.unregisterListener(this);

		CCDirector.sharedDirector().pause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		// Cancel timer
		for (Timer t: timer) {
			if (t != null) {
				t.cancel();
			}
		}
		
		voice.stop();
		scene.removeAllChildren(true);
		SoundEngine.sharedEngine().pauseSound();
		for (SoundPool sp: soundPool) {
			sp.stop();
		}
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}

		// orientation
		if (orientationEventListener.canDetectOrientation()) {
			orientationEventListener.disable();
		}
		
        // Ending the director means onStart must attach, configure and run it again.
        CCDirector.sharedDirector().end();
        
        // stop ad
        if (ads) {
        	ad.stop();
        }
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		voice.release();
		for (SoundPool sp: soundPool) {
			sp.release();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// Nulling lets the null checks in onTouch and onStop skip the released player.
			mediaPlayer = null;
		}

        // detach ad
        if (ads) {
        	ad.destroy(false);
        }
	}

	private void setStatus(int newStatus) {
		// The status is stored first so that setParticle, called at the end, starts the systems
		// for the new state.
		status = newStatus;

		switch (status) {
			case STATUS_UNUSED: {
				// Cancel timer
				if (timer[0] != null) {
					timer[0].cancel();
				}

				// orientation
				if (orientationEventListener.canDetectOrientation()) {
					orientationEventListener.disable();
				}

				// Registered here so a jolt can relight the candle; the flame case unregisters it.
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
				break;
			}
			case STATUS_FLAME: {
				// Unregistering keeps further jolts from calling setStatus(STATUS_FLAME) again
				// while the candle burns.
				sensorManager.unregisterListener(this);

				// sound
				soundPool[0].play(0, false);
				// The last argument loops the candle sound until the smoke case pauses the engine.
				SoundEngine.sharedEngine().playSound(this, R.raw.inapp_birthdaycake_candle, true);
				flamelightLayer.start();
				voice.listen();

				// orientation
				if (orientationEventListener.canDetectOrientation()) {
					orientationEventListener.enable();
				}
				break;
			}
			case STATUS_SMOKE: {
				// sound
				voice.stop();
				SoundEngine.sharedEngine().pauseSound();
				flamelightLayer.stop();

				// Cancel timer
				if (timer[0] != null) {
					timer[0].cancel();
				}
				timer[0] = new Timer();
				// Timer tasks run on the timer's own thread, so the state change is posted through
				// the handler to the thread that created it, here the main thread.
				timer[0].schedule(new TimerTask() {

					@Override
					public void run() {
						handler.post(new Runnable() {

							@Override
							public void run() {
								setStatus(STATUS_UNUSED);
							}
						});
					}
				}, (long) ((smokeParticleSystem.getDuration() * 1000.0f) / 2.0f));
				break;
			}
		}
		setParticle();
	}

	private void setParticle() {
		// All three are stopped first so no system from the previous state keeps emitting; the
		// unused state restarts none.
		startParticleSystem.stopSystem();
		flameParticleSystem.stopSystem();
		smokeParticleSystem.stopSystem();

		switch (status) {
			case STATUS_UNUSED: {
				break;
			}
			case STATUS_FLAME: {
				startParticleSystem.resetSystem();
				flameParticleSystem.resetSystem();
				break;
			}
			case STATUS_SMOKE: {
				smokeParticleSystem.resetSystem();
				break;
			}
		}
	}

	private void setHeight(float height) {
		flamelightLayer.setHeight(height);
		startParticleSystem.setHeight(height);
        flameParticleSystem.setHeight(height);
		smokeParticleSystem.setHeight(height);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Only ACTION_DOWN plays a sound, and returning true consumes the whole gesture for the
		// icon.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (view.getId())
			{
				case R.id.ImageViewGameBirthdayCakeIcon1:
				{
					soundPool[0].play(1, false);
					break;
				}
				case R.id.ImageViewGameBirthdayCakeIcon2:
				{
					soundPool[0].play(2, false);
					break;
				}
				case R.id.ImageViewGameBirthdayCakeIcon3:
				{
					// The previous player is stopped and released before a new one is made, so
					// only one of icons 3 to 5 plays at a time and no player is left unreleased.
					if (mediaPlayer != null) {
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.stop();
						}
						mediaPlayer.release();
					}
					mediaPlayer = MediaPlayer.create(BirthdayCakeActivity.this, R.raw.inapp_birthdaycake_icon3);
					mediaPlayer.start();
					break;
				}
				case R.id.ImageViewGameBirthdayCakeIcon4:
				{
					if (mediaPlayer != null) {
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.stop();
						}
						mediaPlayer.release();
					}
					mediaPlayer = MediaPlayer.create(BirthdayCakeActivity.this, R.raw.inapp_birthdaycake_icon4);
					mediaPlayer.start();
					break;
				}
				case R.id.ImageViewGameBirthdayCakeIcon5:
				{
					if (mediaPlayer != null) {
						if (mediaPlayer.isPlaying()) {
							mediaPlayer.stop();
						}
						mediaPlayer.release();
					}
					mediaPlayer = MediaPlayer.create(BirthdayCakeActivity.this, R.raw.inapp_birthdaycake_icon5);
					mediaPlayer.start();
					break;
				}
			}
		}

		return true;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// not used
	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent) {
		// Any x reading beyond plus or minus 11 lights the candle; for example, 12 or -12 does,
		// but 9.8 does not.
		if (status == STATUS_UNUSED || status == STATUS_SMOKE) {
			// a strong sideways tilt (x-axis) lights the candle
			if ((sensorEvent.values[0] > SENSOR_MIN_X_AXIS) || (sensorEvent.values[0] < -SENSOR_MIN_X_AXIS)) {
				setStatus(STATUS_FLAME);
			}
		}
	}
}
