/*
 * Tests Voice and Vibration on a plain activity. Voice takes its samples from Microphone, and its
 * recordings are measured as they play through ShadowAudioTrack. Each stop of a recording plays it
 * back, and each end of playback counts one record. Vibration patterns are compared with the rows
 * of Options.VIBRATOR_POOL.
 */
package com.selvoro.talking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Vibrator;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowVibrator;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class VoiceAndVibrationTest {

	@Test
	public void recordsFromTheFirstLoudSampleToThePauseOrTheCap() throws Exception {
		Microphone microphone = Microphone.install();
		AtomicInteger played = new AtomicInteger();
		// Each played byte pair counts as one 16-bit sample.
		ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> played.addAndGet(bytes.length / 2));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Sets a sensitivity of 5000 and a listen value of 2; the pause below uses the same 2.
		activity.getSharedPreferences(activity.getPackageName() + "_preferences", Activity.MODE_PRIVATE).edit()
				.putString("VoiceSensity", "5000").putString("VoiceListen", "2").commit();
		ImageView talk = new ImageView(activity);
		Voice voice = new Voice(activity, talk);
		voice.setAmplitudeLimitAutomatically(1000);	// a chosen setting counts first
		AtomicInteger records = new AtomicInteger();
		voice.setOnVoiceListener(new Voice.OnVoiceListener() {
			public void OnRecordStart() { }
			public void OnRecordStop() { voice.play(voice.getLastVoiceID(), Voice.AUDIO_FREQUENCY_OUT[0], 0); }
			public void OnPlayStart(int sequence) { }
			public void OnPlayStop(int sequence) { records.incrementAndGet(); }
			public void OnError() { }
		});
		// The pause is two tenths of AUDIO_FREQUENCY_DEFAULT in samples, the quiet tail a
		// recording keeps.
		int pause = 2 * Voice.AUDIO_FREQUENCY_DEFAULT / 10;

		// Samples at the limit are not heard; the recording runs from the first one over it to the pause
		microphone.queue(5000, 3000);
		microphone.queue(5001, 1000);
		voice.listen(false);
		assertTrue(Screen.sees(() -> records.get() == 1, 10000));
		// The 3000 samples of 5000 are skipped. Then the 1000 samples of 5001 are played, plus a
		// pause of level 0.
		assertEquals(1000 + pause, played.getAndSet(0));

		// The talk control records at once, however quiet
		talk.performClick();
		assertTrue(Screen.sees(() -> records.get() == 2, 10000));
		// Only the pause is played, because the microphone stays at level 0.
		assertEquals(pause, played.getAndSet(0));

		// A voice that goes on is cut at the cap
		microphone.level = 20000;
		voice.listen(false);
		assertTrue(Screen.sees(() -> records.get() == 3, 20000));
		// A loud level never pauses, so the played length is exactly Voice.MAX_SAMPLES.
		assertEquals(Voice.MAX_SAMPLES, played.get());
	}

	@Test
	public void vibratesTheRowOfTheAnimation() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
		Vibration vibration = new Vibration(activity, activity.getSharedPreferences("preferences", Activity.MODE_PRIVATE));
		for (int animation : new int[]{2, 8, 9, 24, 26}) {
			vibration.stop();
			vibration.vibrate(animation);
			assertArrayEquals(Options.VIBRATOR_POOL[animation], vibrator.getPattern());
		}
		// Empty rows, and the listen animation past the last row
		for (int animation : new int[]{0, 1, 10, 23, 27, 28}) {
			// Stopping first means that isVibrating below reflects this animation alone.
			vibration.stop();
			vibration.vibrate(animation);
			assertFalse("animation " + animation, vibrator.isVibrating());
		}
	}
}
