/*
 * Checks the reaction game's level chooser under Robolectric. With level 2 stored as cleared, each
 * level image must show its state (cleared, open or locked), and only an open level may start the
 * game with its number. Images are compared by the resource ID that Robolectric recorded when each
 * drawable was created. A second test follows the info button to the info screen and looks for the
 * rules sentence in its first content view.
 */
package com.selvoro.inapp.reaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

	/**
	 * Returns the drawable resource ID that Robolectric recorded for the image, which lets the
	 * test name the expected picture directly.
	 */
	private static int shown(LevelActivity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsClearedOpenAndLockedLevelsAndOpensOnlyOpenOnes() {
		// Storing level 2 as cleared before the screen is built makes level 3 the next open level
		// and leaves level 4 locked.
		new Levels(RuntimeEnvironment.getApplication()).clear(2);
		LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
		assertEquals(R.drawable.inapp_reaction_level_level2_clear, shown(activity, R.id.ImageViewLevelLevel2));
		assertEquals(R.drawable.inapp_reaction_level_level3_active, shown(activity, R.id.ImageViewLevelLevel3));
		assertEquals(R.drawable.inapp_reaction_level_locked, shown(activity, R.id.ImageViewLevelLevel4));

		activity.findViewById(R.id.ImageViewLevelLevel4).performClick();
		// Tapping a locked level starts nothing, so the next started activity is null.
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.findViewById(R.id.ImageViewLevelLevel3).performClick();
		Intent game = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		// The level number reaches the game as the EXTRA_LEVEL int; the default 0 would show that
		// it is missing.
		assertEquals(3, game.getIntExtra(GameActivity.EXTRA_LEVEL, 0));
	}

	@Test
	public void infoShowsTheRules() {
		LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
		activity.findViewById(R.id.ImageViewLevelInfo).performClick();
		Intent info = shadowOf(activity).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());

		InfoActivity infoActivity = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
		// The rules text is expected as the first child of the info screen's content frame.
		TextView rules = (TextView) ((ViewGroup) infoActivity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(rules.getText().toString().contains("Reach the level's score before the time runs out"));
	}
}
