package com.selvoro.talking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

	@Test
	public void recordsFromTheFirstLoudSampleToThePauseOrTheCap() throws Exception {
		Microphone microphone = Microphone.install();
		AtomicInteger played = new AtomicInteger();
		ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> played.addAndGet(bytes.length / 2));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.getSharedPreferences(activity.getPackageName() + "_preferences", Activity.MODE_PRIVATE).edit()
				.putString("VoiceSensity", "5000").putString("VoiceListen", "2").commit();
		ImageView talk = new ImageView(activity);
		Voice voice = new Voice(activity, talk);
		voice.setAmplitudeLimitAutomatically(1000);	// a chosen setting counts first
		List<String> events = new CopyOnWriteArrayList<String>();
		voice.setOnVoiceListener(new Voice.OnVoiceListener() {
			public void OnRecordStart() {
				events.add("record");
			}

			public void OnRecordStop() {
				events.add("stop");
				voice.play(voice.getLastVoiceID(), Voice.AUDIO_FREQUENCY_OUT[0], 7);
			}

			public void OnPlayStart(int sequence) {
				events.add("play" + sequence);
			}

			public void OnPlayStop(int sequence) {
				events.add("played" + sequence);
			}

			public void OnError() {
				events.add("error");
			}
		});
		int pause = 2 * Voice.AUDIO_FREQUENCY_DEFAULT / 10;

		// Samples at the limit are not heard; the recording runs from the first one over it to the pause
		microphone.queue(5000, 3000);
		microphone.queue(5001, 1000);
		voice.listen(false);
		assertTrue(Screen.sees(() -> events.contains("played7"), 10000));
		assertEquals(Arrays.asList("record", "stop", "play7", "played7"), events);
		assertEquals(1000 + pause, played.getAndSet(0));

		// The talk control records at once, however quiet
		events.clear();
		talk.performClick();
		assertTrue(Screen.sees(() -> events.contains("played7"), 10000));
		assertEquals(pause, played.getAndSet(0));

		// A voice that goes on is cut at the cap
		events.clear();
		microphone.level = 20000;
		voice.listen(false);
		assertTrue(Screen.sees(() -> events.contains("played7"), 20000));
		assertEquals(Voice.MAX_SAMPLES, played.get());
	}
}
