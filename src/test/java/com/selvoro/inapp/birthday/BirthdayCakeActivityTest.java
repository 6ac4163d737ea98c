/*
 * Drives the birthday cake screen through touch, the accelerometer, the microphone and its icons,
 * and checks its flame, smoke and sounds. Setup registers an accelerometer and a fake microphone
 * that returns the single sample the test sets. It also gives the MediaPlayer sounds a media info,
 * then builds the activity. State is read from private fields through reflection: the particle
 * systems, the flame-light layer, the sound pools and players.
 */
package com.selvoro.inapp.birthday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;

import com.selvoro.Wait;

import java.util.Arrays;
import java.util.Map;

import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.sound.SoundEngine;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BirthdayCakeActivityTest {
	private SensorManager sensorManager;
	private Sensor accelerometer;
	private BirthdayCakeActivity activity;
	// what the microphone hears
	private volatile short sample;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensorManager).addSensor(accelerometer);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
				try {
					// The short sleep paces the fake microphone like a real one, so the reading
					// loop does not spin.
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
				// Every call fills the whole requested range with the current sample and reports
				// all of it read.
				Arrays.fill(audioData, offsetInShorts, offsetInShorts + sizeInShorts, sample);
				return sizeInShorts;
			}
		});
		for (int sound : new int[] { R.raw.inapp_birthdaycake_candle, R.raw.inapp_birthdaycake_icon3, R.raw.inapp_birthdaycake_icon4, R.raw.inapp_birthdaycake_icon5 }) {
			// Robolectric's MediaPlayer cannot prepare a source without registered media info.
			// Each of these sounds gets a 300 ms duration and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + sound), new ShadowMediaPlayer.MediaInfo(300, 0));
		}
		activity = Robolectric.buildActivity(BirthdayCakeActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		// The fake microphone source is static in the shadow, so it is cleared to keep it out of
		// later tests.
		ShadowAudioRecord.clearSource();
	}

	private CCQuadParticleSystem particles(String name) {
		return ReflectionHelpers.getField(activity, name);
	}

	private boolean lit() {
		return particles("flameParticleSystem").isActive();
	}

	private boolean smoking() {
		return particles("smokeParticleSystem").isActive();
	}

	// at the middle of the view, where the cake's background lies free of buttons
	private void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() / 2, view.getHeight() / 2, 0));
	}

	private void tilt(float x, float y) {
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] { x, y, 0 }).build());
	}

	private android.media.SoundPool soundPool() {
		// Only the first pool in the activity's sound-pool array is checked; the match and the
		// first two icons play through it.
		return ((SoundPool[]) ReflectionHelpers.getField(activity, "soundPool"))[0];
	}

	@Test
	public void touchLightsThenBlowsOutThenUnlitAfterHalfTheSmoke() {
		View background = activity.findViewById(R.id.FrameLayoutGameBirthdayCakeBackground);
		touch(background);
		FlamelightLayer glow = ReflectionHelpers.getField(activity, "flamelightLayer");
		// The candle sound is a MediaPlayer held by the shared SoundEngine, looked up by its
		// resource id.
		Map<Integer, MediaPlayer> players = ReflectionHelpers.getField(SoundEngine.sharedEngine(), "players");
		MediaPlayer candle = players.get(R.raw.inapp_birthdaycake_candle);
		assertTrue(lit() && particles("startParticleSystem").isActive() && !smoking());
		assertTrue(candle.isPlaying() && candle.isLooping());
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(R.raw.inapp_birthdaycake_match));
		assertTrue(glow.isVisible() && glow.isScheduled("update"));

		long smoke = System.currentTimeMillis();
		touch(background);
		assertTrue(smoking() && !lit() && !candle.isPlaying() && !glow.isVisible());
		assertTrue(Wait.until(() -> !smoking(), 4000));
		// The smoke must last at least half the smoke system's duration in milliseconds. A
		// duration of 2 would require 1000 ms.
		assertTrue(System.currentTimeMillis() - smoke >= 1000 * particles("smokeParticleSystem").getDuration() / 2);
		assertFalse(lit());
	}

	@Test
	public void loudBlowPutsOutTiltLightsUpsideDownPutsOut() {
		tilt(9.81f, 0);
		// A sideways reading of 9.81 leaves the flame unlit while 12 lights it, so the lighting
		// threshold lies between the two values.
		assertFalse(lit());
		tilt(12, 0);
		assertTrue(lit());
		tilt(0, -9.81f);
		// A reading of -9.81 on the y axis puts the flame out, with smoke.
		assertTrue(smoking() && !lit());

		View background = activity.findViewById(R.id.FrameLayoutGameBirthdayCakeBackground);
		touch(background);
		touch(background);
		// The check that follows needs a burning flame after these two touches. A sample one below
		// the limit must leave it burning for 600 ms.
		sample = Voice.AMPLITUDE_LIMIT - 1;
		assertFalse(Wait.until(() -> !lit(), 600));
		// A sample exactly at the limit already counts as a blow that puts the flame out.
		sample = Voice.AMPLITUDE_LIMIT;
		assertTrue(Wait.until(this::smoking, 3000));
	}

	@Test
	public void eachIconPlaysItsSoundAndBackCloses() {
		int[] icons = { R.id.ImageViewGameBirthdayCakeIcon1, R.id.ImageViewGameBirthdayCakeIcon2, R.id.ImageViewGameBirthdayCakeIcon3, R.id.ImageViewGameBirthdayCakeIcon4, R.id.ImageViewGameBirthdayCakeIcon5 };
		int[] sounds = { R.raw.inapp_birthdaycake_icon1, R.raw.inapp_birthdaycake_icon2, R.raw.inapp_birthdaycake_icon3, R.raw.inapp_birthdaycake_icon4, R.raw.inapp_birthdaycake_icon5 };
		for (int i = 0; i < icons.length; i++) {
			touch(activity.findViewById(icons[i]));
			// Icons 1 and 2 play once each through the sound pool. Icons 3 to 5 play through the
			// activity's MediaPlayer, whose source must be the icon's sound.
			if (i < 2) {
				assertEquals(1, shadowOf(soundPool()).getResourcePlaybacks(sounds[i]).size());
			} else {
				MediaPlayer mediaPlayer = ReflectionHelpers.getField(activity, "mediaPlayer");
				assertEquals(sounds[i], shadowOf(mediaPlayer).getSourceResId());
				assertTrue(mediaPlayer.isPlaying());
			}
		}
		// Touching the icons must not light the candle.
		assertFalse(lit());

		activity.findViewById(R.id.ImageViewGameBirthdayCakeBack).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void iconTouchedAgainReleasesThePlayerBefore() {
		// Icon 3 is touched twice in a row to show that the same icon also ends its own earlier
		// player.
		int[] icons = { R.id.ImageViewGameBirthdayCakeIcon3, R.id.ImageViewGameBirthdayCakeIcon3, R.id.ImageViewGameBirthdayCakeIcon4, R.id.ImageViewGameBirthdayCakeIcon5 };
		MediaPlayer before = null;
		for (int icon : icons) {
			touch(activity.findViewById(icon));
			if (before != null) {
				// State END means the player from the touch before has been released.
				assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
			}
			before = ReflectionHelpers.getField(activity, "mediaPlayer");
		}
	}
}
