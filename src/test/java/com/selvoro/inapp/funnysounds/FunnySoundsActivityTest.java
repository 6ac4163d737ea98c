/*
 * Robolectric test that reaches the funny sounds screen through the hub and the video ad screen,
 * then reports sound loads to the SoundPool shadow by hand. It checks that an item stays invisible
 * until its own sound has been reported loaded, that touching an item plays its sound, and that
 * the back button finishes the activity. The loaded helper depends on ShadowSoundPool rejecting a
 * report for a sound that was never asked for, so the same helper also shows how far the loading
 * thread has got.
 */
package com.selvoro.inapp.funnysounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.selvoro.Wait;
import com.selvoro.marketing.VideoAd;
import com.selvoro.settings.MyApplication;
import com.selvoro.talking.Hub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FunnySoundsActivityTest {

	@After
	public void adsBackOn() {
		// Ads is a static flag, so it is set back here for the tests that run after this one.
		MyApplication.Ads = true;
	}

	/** Tells the pool that a sound has loaded; false while the loading thread has not asked for it yet. */
	private static boolean loaded(ShadowSoundPool pool, int resId) {
		try {
			// The shadow throws IllegalArgumentException for a resource id that load has not been
			// called with yet. Catching it returns false, so Wait.until can try again instead of
			// failing.
			pool.notifyResourceLoaded(resId, true);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	private static void touch(View view) {
		// Both down and up are sent, so the item gets a full press whichever of the two actions
		// its listener reacts to.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void itemShowsOnceItsSoundLoadedAndPlaysItOnTouchBackCloses() {
		Hub hub = Robolectric.buildActivity(Hub.class).setup().get();
		// The hub's buttons are tagged with their index in INTENT_POOL, so the index of the funny
		// sounds class name picks out its button.
		hub.findViewById(android.R.id.content).findViewWithTag(java.util.Arrays.asList(Hub.INTENT_POOL).indexOf(FunnySoundsActivity.class.getName())).performClick();
		// Ads are turned off after the hub click, before the VideoAd screen is built and passes on
		// the next intent.
		MyApplication.Ads = false;
		VideoAd videoAd = Robolectric.buildActivity(VideoAd.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		Intent intent = shadowOf(videoAd).getNextStartedActivity();
		FunnySoundsActivity activity = Robolectric.buildActivity(FunnySoundsActivity.class, intent).setup().get();

		// The SoundPool sits in the private soundPool field of the private soundFX field, so
		// reflection reaches it in two steps.
		SoundPool soundPool = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "soundFX"), "soundPool");
		ShadowSoundPool pool = shadowOf(soundPool);
		View first = activity.findViewById(R.id.ImageViewInAppFunnySoundsItem1);
		View last = activity.findViewById(R.id.ImageViewInAppFunnySoundsItem20);
		assertEquals(View.INVISIBLE, first.getVisibility());

		// Sounds load in order on their own thread: once the last is asked for, all are.
		assertTrue(Wait.until(() -> loaded(pool, R.raw.inapp_funnysounds_20), 5000));
		// Running the looper applies the main-thread updates that the load report queued.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, last.getVisibility());
		// Only sound 20 has been reported loaded so far, so item 1 is still hidden.
		assertEquals(View.INVISIBLE, first.getVisibility());

		loaded(pool, R.raw.inapp_funnysounds_1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, first.getVisibility());
		touch(first);
		assertTrue(pool.wasResourcePlayed(R.raw.inapp_funnysounds_1));
		assertFalse(pool.wasResourcePlayed(R.raw.inapp_funnysounds_20));
		touch(last);
		assertTrue(pool.wasResourcePlayed(R.raw.inapp_funnysounds_20));
		// Sound 1 has exactly one playback, so touching item 20 did not replay it.
		assertEquals(1, pool.getResourcePlaybacks(R.raw.inapp_funnysounds_1).size());

		activity.findViewById(R.id.ImageViewInAppFunnySoundsBack).performClick();
		assertTrue(activity.isFinishing());
	}
}
