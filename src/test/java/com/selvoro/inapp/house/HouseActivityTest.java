/*
 * Robolectric tests for the house game, where characters come out one at a time at one of 15
 * window ImageViews. Each test puts a Random seeded with 5 into the activity, so which windows and
 * characters are chosen repeats from run to run. The tests advance the main looper's clock so the
 * appearances and frame animations run. The out helper scans all 15 windows and fails if more than
 * one holds a drawable. The tests check the animation and launch sound, scoring by clicking
 * windows, and that the best score carries over to the next start.
 */
package com.selvoro.inapp.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class HouseActivityTest {

	private static HouseActivity start() {
		HouseActivity activity = Robolectric.buildActivity(HouseActivity.class).setup().get();
		// The generator is replaced after setup, so the seed affects only the choices made from
		// this point on.
		activity.random = new Random(5);
		return activity;
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The window a character is out at, or null. */
	private static ImageView out(HouseActivity activity) {
		ImageView found = null;
		for (int i = 0; i < 15; i++) {
			// The windows are looked up by name, ImageViewGameHouseTouch0 to
			// ImageViewGameHouseTouch14.
			ImageView window = activity.findViewById(activity.getResources().getIdentifier("ImageViewGameHouseTouch" + i, "id", activity.getPackageName()));
			if (window.getDrawable() != null) {
				assertNull("one character at a time", found);
				found = window;
			}
		}
		return found;
	}

	private static String text(HouseActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aCharacterComesOutAndAnimates() {
		HouseActivity activity = start();
		assertNull(out(activity));
		// One second of looper time is enough for the first character to come out.
		idle(1000);
		AnimationDrawable animation = (AnimationDrawable) out(activity).getDrawable();
		assertTrue(animation.getNumberOfFrames() >= 13);
		assertTrue(animation.isRunning());
		// Three frames' worth of time moves the animation off its first frame.
		idle(3 * HouseActivity.FRAME_MILLIS);
		assertNotSame(animation.getFrame(0), animation.getCurrent());
		boolean launched = false;
		// The launch sound's name is built for each character with the suffix _0, and a play of
		// any one of them counts, because the character that came out depends on the seeded draws.
		for (int character = 1; character <= HouseActivity.CHARACTERS; character++)
			launched |= shadowOf(activity.soundPool).wasResourcePlayed(activity.getResources().getIdentifier("inapp_house_launch_" + character + "_0", "raw", activity.getPackageName()));
		assertTrue(launched);

		// When its frames end it goes back and the next one comes out.
		idle(animation.getNumberOfFrames() * HouseActivity.FRAME_MILLIS);
		assertNotSame(animation, out(activity).getDrawable());
	}

	@Test
	public void hittingACharacterScoresAndMissingDoesNot() {
		HouseActivity activity = start();
		idle(1000);
		ImageView window = out(activity);
		window.performClick();
		assertEquals("1", text(activity, R.id.TextViewGameHouseYourscore));
		assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.inapp_house_touch_white));
		// A hit character leaves its window at once.
		assertNull(out(activity));

		// A click on the now empty window does not score and plays the black touch sound instead.
		window.performClick();
		assertEquals("1", text(activity, R.id.TextViewGameHouseYourscore));
		assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.inapp_house_touch_black));
	}

	@Test
	public void aScoreAboveTheBestBecomesTheBestOnTheNextStart() {
		for (int start = 1; start <= 2; start++) {
			HouseActivity activity = start();
			// On the second start the best score shows the 2 that the first game reached.
			assertEquals(start == 1 ? "0" : "2", text(activity, R.id.TextViewGameHouseHighscore));
			// The first game scores 2, the second only 1, which leaves the best at 2.
			for (int hit = start; hit <= 2; hit++) {
				idle(2000);
				assertNotNull(out(activity));
				out(activity).performClick();
			}
			assertEquals("2", text(activity, R.id.TextViewGameHouseHighscore));
			// The first activity is finished before the second one is built.
			activity.finish();
		}
	}
}
