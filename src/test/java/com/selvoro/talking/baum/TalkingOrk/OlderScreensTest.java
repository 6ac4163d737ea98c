/*
 * Robolectric tests that drive the older Main, Exit and FirstAd screens and read Main's private
 * fields by reflection. Work that finishes later is awaited with Screen.sees, which takes a
 * condition and a limit in milliseconds. Microphone.install, called before Main starts, gives a
 * handle whose level the test sets and whose reads it counts. The After hook calls
 * Screen.destroyStarted so screens started by one test don't run on into the next.
 */
package com.selvoro.talking.baum.TalkingOrk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.selvoro.talking.Microphone;
import com.selvoro.talking.Screen;
import com.selvoro.talking.UserPreferencesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

	@After
	public void destroy() {
		Screen.destroyStarted();
	}

	/**
	 * Gives the resource id the shown drawable was made from, or 0 when nothing is shown, so waits
	 * can compare it to an R.drawable id.
	 */
	private static int frame(ImageView imageView) {
		return imageView.getDrawable() == null ? 0 : shadowOf(imageView.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void mainTouchesSettingsMoreAndTalkBack() throws Exception {
		Microphone microphone = Microphone.install();
		Main main = Screen.start(Main.class, null).get();
		SoundPool soundPool = ReflectionHelpers.getField(main, "soundPool");
		ImageView animation = main.findViewById(R.id.ImageViewAnimation);
		// Each row is the view to tap, the sound it must play and the first animation frame it
		// must show.
		int[][] touches = {{R.id.ViewMainHead, R.raw.a6, R.drawable.a6_0}, {R.id.ViewMainStomach, R.raw.a5, R.drawable.a5_0}};
		for (int[] touch : touches) {
			Thread.sleep(100);	// touches closer than 50 ms count once
			Screen.tap(main, main.findViewById(touch[0]));
			assertTrue(shadowOf(soundPool).wasResourcePlayed(touch[1]));
			// The frame changes after the tap, so this polls for up to 3000 ms instead of checking
			// once.
			assertTrue(Screen.sees(() -> frame(animation) == touch[2], 3000));
		}

		// The settings icon on top is Main's; the menu opens the settings and the market
		Screen.tap(main, main.findViewById(R.id.ImageViewPreferences));
		// Peeking leaves the started activity queued, so it is still counted below.
		assertTrue(Screen.sees(() -> shadowOf(main).peekNextStartedActivity() != null, 1000));
		// The icon tap and the two menu items each start an activity, three in all, taken off the
		// queue below.
		shadowOf(main).clickMenuItem(R.id.menu_preferences);
		shadowOf(main).clickMenuItem(R.id.menu_more);
		assertEquals(Options.LINK_MARKET, shadowOf(main).getNextStartedActivity().getDataString());	// last in, first out
		assertEquals(UserPreferencesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(UserPreferencesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// A loud voice shows the listen animation, then is played back at the older screen's rate
		microphone.level = 20000;
		// The level stays at 20000 until the listen frame appears, which may take up to 30 s.
		assertTrue(Screen.sees(() -> frame(animation) == R.drawable.a4_0, 30000));
		// Taken while listening, so it can be checked after playback starts.
		AudioRecord recorder = ReflectionHelpers.getField(main, "audioRecord");
		// Dropping the level to 0 ends the voice, which lets Main move on to playback.
		microphone.level = 0;
		assertTrue(Screen.sees(() -> ReflectionHelpers.getField(main, "audioTrack") != null
				&& ReflectionHelpers.<AudioTrack>getField(main, "audioTrack").getPlayState() == AudioTrack.PLAYSTATE_PLAYING, 30000));
		assertEquals(Options.AUDIO_FREQUENCY_OUT, ReflectionHelpers.<AudioTrack>getField(main, "audioTrack").getSampleRate());
		// The recorded samples must hold the value 20000 that the microphone gave.
		assertTrue(((List<?>) ReflectionHelpers.getField(main, "lastBufferRecorded")).contains((short) 20000));
		assertEquals(AudioRecord.STATE_UNINITIALIZED, recorder.getState());

		// A replay of the voice plays on a new track, and the one before is released
		AudioTrack track = ReflectionHelpers.getField(main, "audioTrack");
		main.playAudioRecording(true);
		// A replay puts a new track in the field, so this waits until the field no longer holds
		// the old one.
		assertTrue(Screen.sees(() -> ReflectionHelpers.getField(main, "audioTrack") != track, 10000));
		// The old track reads as uninitialized, meaning it was released.
		assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
	}

	@Test
	public void leavingMainWhileItListensReleasesTheRecorderAfterItsRead() throws Exception {
		Microphone microphone = Microphone.install();
		// setup() runs the activity through create, start and resume.
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		ReflectionHelpers.setField(controller.get(), "lastAnimationBreak", Long.MAX_VALUE);	// no idle animation ends the listening
		assertTrue(Screen.sees(() -> ReflectionHelpers.getField(controller.get(), "audioRecord") != null, 30000));
		AudioRecord recorder = ReflectionHelpers.getField(controller.get(), "audioRecord");
		int reads = microphone.reads;
		// Waits for at least two more reads, so the recorder is mid-loop when the activity is
		// paused.
		assertTrue(Screen.sees(() -> microphone.reads > reads + 1, 5000));
		controller.pause();
		Thread.sleep(300);	// the check timer's ticks wait on the looper, to run after onStop
		controller.stop();
		assertTrue(Screen.sees(() -> recorder.getState() == AudioRecord.STATE_UNINITIALIZED, 5000));
		assertSame(recorder, ReflectionHelpers.getField(controller.get(), "audioRecord"));	// no tick starts a new recording
		// Polls the microphone's flag for 500 ms; it must stay false throughout.
		assertFalse(Screen.sees(() -> microphone.releasedInRead, 500));	// a read takes 100 ms
		controller.destroy();
	}

	@Test
	public void exitLoadsTwoAdsAndOpensMarketOnlyWhenChecked() {
		Exit exit = Screen.start(Exit.class, null).get();
		// Each web view's URL names its own ad slot in the query.
		assertTrue(shadowOf((WebView) exit.findViewById(R.id.WebViewAdExit1)).getLastLoadedUrl().contains("ad_type=ad1&"));
		assertTrue(shadowOf((WebView) exit.findViewById(R.id.WebViewAdExit2)).getLastLoadedUrl().contains("ad_type=ad2&"));
		// A plain exit finishes the screen and starts nothing.
		exit.findViewById(R.id.ButtonExit).performClick();
		assertTrue(exit.isFinishing());
		assertNull(shadowOf(exit).getNextStartedActivity());

		exit = Screen.start(Exit.class, null).get();
		// With the box checked, Back also finishes the screen but opens the market link.
		exit.findViewById(R.id.CheckBoxExit).performClick();
		exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(exit.isFinishing());
		assertEquals(Options.LINK_MARKET, shadowOf(exit).getNextStartedActivity().getDataString());
	}

	@Test
	public void firstAdOpensEachRedirectAndCloses() {
		FirstAd firstAd = Screen.start(FirstAd.class, null).get();
		for (int i = 0; i < Options.AD_FIRST_LINK.length; i++) {
			// Views are found by the name ViewFirstAdAd1, ViewFirstAdAd2 and so on, one per entry
			// of AD_FIRST_LINK, so a new link needs a view with the next number.
			firstAd.findViewById(firstAd.getResources().getIdentifier("ViewFirstAdAd" + (i + 1), "id", firstAd.getPackageName())).performClick();
			Intent intent = shadowOf(firstAd).getNextStartedActivity();
			// The link travels in the started URI's url query parameter.
			assertEquals(Options.AD_FIRST_LINK[i], Uri.parse(intent.getDataString()).getQueryParameter("url"));
			assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
		}
		firstAd.findViewById(R.id.ViewFirstAdClose).performClick();
		assertTrue(firstAd.isFinishing());
	}
}
