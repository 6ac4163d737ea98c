/*
 * Tests the reaction game screen under Robolectric, moving time forward by idling the main looper.
 * start builds the screen for a level and then swaps in a Random seeded with 1, so the character
 * placement drawn after setup repeats from run to run. The first test hits the character, taps an
 * empty field, and then scores the level's target to get the cleared dialog and open the next
 * level. The second test taps before play starts, lets the play time run out for a missed level,
 * and replays it from the countdown.
 */
package com.selvoro.inapp.reaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private static GameActivity start(int level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra(GameActivity.EXTRA_LEVEL, level);
		GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		// The Random is replaced after setup(), so only the draws made after this point come from
		// seed 1.
		activity.random = new Random(1);
		return activity;
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static String text(GameActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void hitsScoreMissesCostAndClearingOpensTheNextLevel() {
		GameActivity activity = start(1);
		View character = activity.findViewById(R.id.ImageViewGameReactionCharacter);
		// The character must be showing once the full countdown has passed.
		idle(GameActivity.COUNTDOWN_SECONDS * 1000);
		assertEquals(View.VISIBLE, character.getVisibility());

		character.performClick();
		// The score text reads hits over target; level 1's target shows as 11, so one hit gives
		// "1/11", and a touch sound is played.
		assertEquals("1/11", text(activity, R.id.TextViewGameReactionScore));
		assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.inapp_reaction_touch_white));
		activity.findViewById(R.id.ImageViewGameReactionField5).performClick();
		// A tap on a field without the character takes the point back, from 1 to 0, and plays a
		// different sound.
		assertEquals("0/11", text(activity, R.id.TextViewGameReactionScore));
		assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.inapp_reaction_touch_black));

		// Because the score is back at 0, all target(1) hits are needed. Before each hit the test
		// waits showMillis(1) for the character to show again.
		for (int hit = 1; hit <= GameActivity.target(1); hit++) {
			idle(GameActivity.showMillis(1));
			assertEquals(View.VISIBLE, character.getVisibility());
			character.performClick();
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.inapp_reaction_game_alertdialog_level_cleared_title), shadowOf(dialog).getTitle());
		// Levels reads the stored progress, so clearing level 1 is what opens level 2.
		assertTrue(new Levels(activity).isOpen(2));
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// idle(0) runs the work posted by the dialog button, after which the screen is finishing.
		idle(0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tapsCountOnlyInPlayAndRunningOutOfTimeMissesTheLevel() {
		GameActivity activity = start(5);
		activity.findViewById(R.id.ImageViewGameReactionField1).performClick();
		// A tap during the countdown changes nothing: level 5 shows 0 of its target of 15.
		assertEquals("0/15", text(activity, R.id.TextViewGameReactionScore));

		// Letting the countdown and the whole play time pass without a hit misses the level. No
		// level is then stored as cleared, and the character is hidden.
		idle((GameActivity.COUNTDOWN_SECONDS + GameActivity.PLAY_SECONDS) * 1000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.inapp_reaction_game_alertdialog_level_missed_title), shadowOf(dialog).getTitle());
		assertEquals(0, new Levels(activity).cleared());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.ImageViewGameReactionCharacter).getVisibility());

		// Yes plays the level again from its countdown.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		// After the replay, the countdown text starts again from "3" and the screen stays open.
		assertEquals("3", text(activity, R.id.TextViewGameReactionCountdown));
		assertFalse(activity.isFinishing());
	}
}
