/*
 * Checks that the level screen draws each level by its state from Progress: cleared, next open, or
 * locked. Only an open level starts GameActivity, with its number as EXTRA_LEVEL. Progress is
 * written before the activity is built, so the screen reads it during setup.
 */
package com.selvoro.inapp.ape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

	private static int shown(LevelActivity activity, int id) {
		// Compares the drawable by the resource id Robolectric recorded when creating it, not by
		// its pixels.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void opensOpenLevelsOnly() {
		new Progress(RuntimeEnvironment.getApplication()).cleared(3);
		LevelActivity activity = Robolectric.buildActivity(LevelActivity.class).setup().get();
		assertEquals(R.drawable.inapp_ape_level_level3_clear, shown(activity, R.id.ImageViewLevelLevel3));
		assertEquals(R.drawable.inapp_ape_level_level4_active, shown(activity, R.id.ImageViewLevelLevel4));
		assertEquals(R.drawable.inapp_ape_level_locked, shown(activity, R.id.ImageViewLevelLevel5));

		activity.findViewById(R.id.ImageViewLevelLevel5).performClick();
		// A tap on a locked level starts no activity at all.
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.findViewById(R.id.ImageViewLevelLevel4).performClick();
		Intent game = shadowOf(activity).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(4, game.getIntExtra(GameActivity.EXTRA_LEVEL, 0));
	}
}
