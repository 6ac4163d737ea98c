/*
 * Robolectric tests that drive the duel reaction game by advancing the paused main looper's clock
 * and by sending touches to each player's half of the screen. The helpers read the drawable
 * resource id that a view was built from, so the assertions compare ids instead of images. waitFor
 * polls player 2's object view until it shows one of the listed objects. Each test then taps and
 * checks both players' score texts and result screens. MyApplication.Ads is a static flag that
 * outlives a test, so the @After method sets it back to true after any test that turned it off.
 */
package com.selvoro.inapp.duelreaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoro.Wait;
import com.selvoro.marketing.VideoAd;
import com.selvoro.settings.MyApplication;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DuelReactionActivityTest {
	/**
	 * These arrays are indexed by player, with 0 for player 1 and 1 for player 2, and every helper
	 * looks up its view through the player argument.
	 */
	private static final int[] PLAYERS = { R.id.FrameLayoutInAppDuelReactionPlayer1, R.id.FrameLayoutInAppDuelReactionPlayer2 };
	private static final int[] CONTENTS = { R.id.FrameLayoutInAppDuelReactionContentPlayer1, R.id.FrameLayoutInAppDuelReactionContentPlayer2 };
	private static final int[] SCREENS = { R.id.ImageViewInAppDuelReactionScreenPlayer1, R.id.ImageViewInAppDuelReactionScreenPlayer2 };
	private static final int[] TEXTS = { R.id.TextViewInAppDuelReactionScreenPlayer1, R.id.TextViewInAppDuelReactionScreenPlayer2 };
	/**
	 * These are the objects a test waits for when it wants a tap to count as right, as in
	 * tapOnCorrectObjectWinsRoundForThatPlayer.
	 */
	private static final int[] CORRECT = { R.drawable.inapp_duelreaction_object_correct1, R.drawable.inapp_duelreaction_object_correct2, R.drawable.inapp_duelreaction_object_win };

	@After
	public void adsBackOn() {
		MyApplication.Ads = true;
	}

	private static DuelReactionActivity start(int level) {
		// "ExtraLevel" is the same key that the category screen puts on the duel intent, as
		// checked in categoryOpensDuelAtItsLevel.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuelReactionActivity.class).putExtra("ExtraLevel", level);
		// setup() runs create, start and resume and lays out the views, so findViewById works as
		// soon as this returns.
		return Robolectric.buildActivity(DuelReactionActivity.class, intent).setup().get();
	}

	private static void idle(long millis) {
		// idleFor moves the paused looper's clock forward and runs every message that falls due in
		// that window, so the game's delayed posts fire without any real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static ImageView object(Activity activity, int player) {
		// The shown object is taken as the first child of the player's content frame.
		return (ImageView) ((FrameLayout) activity.findViewById(CONTENTS[player])).getChildAt(0);
	}

	private static int resource(Drawable drawable) {
		// A view with no drawable gives 0, so comparing it with a resource id simply fails instead
		// of throwing.
		return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
	}

	/** Runs the game until one of the objects shows while the round is on */
	private static int waitFor(Activity activity, int... objects) {
		// 5000 steps of 100 ms limit the search to 500 s of looper time before the AssertionError.
		// Visibility is checked along with the drawable, so an object that is set but hidden does
		// not count.
		for (int step = 0; step < 5000; step++) {
			int shown = resource(object(activity, 1).getDrawable());
			for (int wanted : objects) {
				if (object(activity, 1).getVisibility() == View.VISIBLE && shown == wanted) {
					return shown;
				}
			}
			idle(100);
		}
		throw new AssertionError("object never showed");
	}

	private static void tap(Activity activity, int player) {
		// Only ACTION_DOWN is sent, at (10, 10) inside the player's frame, which is enough to
		// register a tap.
		activity.findViewById(PLAYERS[player]).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	private static String text(Activity activity, int player) {
		return ((TextView) activity.findViewById(TEXTS[player])).getText().toString();
	}

	private static int screen(Activity activity, int player) {
		return resource(((ImageView) activity.findViewById(SCREENS[player])).getDrawable());
	}

	@Test
	public void categoryOpensDuelAtItsLevel() {
		// With ads off, the VideoAd screen built below is expected to start the duel at once, and
		// the next-started-activity check confirms it.
		MyApplication.Ads = false;
		CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		LinearLayout categories = category.findViewById(R.id.LinearLayoutInAppDuelReactionCategories);
		// This waits, up to a 5000 ms limit, until the three category entries are in place.
		assertTrue(Wait.until(() -> categories.getChildCount() == 3, 5000));
		// Assets list sorted: easy_1, hard_3, medium_2
		categories.getChildAt(1).performClick();
		Intent videoAd = shadowOf(category).getNextStartedActivity();
		assertEquals(VideoAd.class.getName(), videoAd.getComponent().getClassName());
		VideoAd ad = Robolectric.buildActivity(VideoAd.class, videoAd).setup().get();
		Intent duel = shadowOf(ad).getNextStartedActivity();
		assertEquals(DuelReactionActivity.class.getName(), duel.getComponent().getClassName());
		// Child 1 in the sorted list is hard_3, so level 3 is passed on.
		assertEquals(3, duel.getIntExtra("ExtraLevel", 0));

		DuelReactionActivity activity = Robolectric.buildActivity(DuelReactionActivity.class, duel).setup().get();
		// Before any time passes, player 1's text shows the first round and the first count of the
		// countdown.
		assertEquals("Round 1\n3", text(activity, 0));
		// After 3000 ms the countdown is over and the first object is showing.
		idle(3000);
		assertEquals(View.VISIBLE, object(activity, 0).getVisibility());
		// Level 3: a new object every 1800 / 3 ms.
		Drawable shown = object(activity, 0).getDrawable();
		// Idling in 10 ms steps stops right after an object change, so the timing below is
		// measured from that change. At 600 ms per object, the drawable is still the same at 580
		// ms and has changed by 610 ms.
		while (object(activity, 0).getDrawable() == shown) {
			idle(10);
		}
		shown = object(activity, 0).getDrawable();
		idle(580);
		assertSame(shown, object(activity, 0).getDrawable());
		idle(30);
		assertNotSame(shown, object(activity, 0).getDrawable());
	}

	@Test
	public void tapOnCorrectObjectWinsRoundForThatPlayer() {
		DuelReactionActivity activity = start(1);
		// waitFor returns the id of the right object that is showing, and the expected screen
		// names are built from it.
		int shown = waitFor(activity, CORRECT);
		tap(activity, 1);
		// Each text is read from its own player's view with that player's score first, so the
		// winner, player 2, sees "1 : 0".
		assertEquals("1 : 0", text(activity, 1));
		assertEquals("0 : 1", text(activity, 0));
		// The screen name comes from the object name: inapp_duelreaction_object_correct1 becomes
		// inapp_duelreaction_screen_correct1, with _win added for the tapper and _loose for the
		// other player.
		String name = activity.getResources().getResourceEntryName(shown).replace("object", "screen");
		assertEquals(name + "_win", activity.getResources().getResourceEntryName(screen(activity, 1)));
		assertEquals(name + "_loose", activity.getResources().getResourceEntryName(screen(activity, 0)));
	}

	@Test
	public void tapOnOtherObjectGivesRoundToOtherPlayer() {
		DuelReactionActivity activity = start(1);
		// A tap during the countdown counts nothing.
		tap(activity, 0);
		// Each row gives the object to wait for, the player who taps, and the expected screens for
		// player 1 and player 2. Player 1 tapping the wrong object gives the point to player 2,
		// while player 2 tapping the bomb gives it to player 1.
		int[][] rounds = {
			{ R.drawable.inapp_duelreaction_object_wrong, 0, R.drawable.inapp_duelreaction_screen_wrong_loose, R.drawable.inapp_duelreaction_screen_wrong_win },
			{ R.drawable.inapp_duelreaction_object_bomb, 1, R.drawable.inapp_duelreaction_screen_bomb_win, R.drawable.inapp_duelreaction_screen_bomb_loose },
			{ R.drawable.inapp_duelreaction_object_idle, 0, R.drawable.inapp_duelreaction_screen_idle_loose, R.drawable.inapp_duelreaction_screen_idle_win },
		};
		// These are the running scores as read from player 1's text, with player 1's own score
		// first.
		String[] scores = { "0 : 1", "1 : 1", "1 : 2" };
		for (int round = 0; round < rounds.length; round++) {
			waitFor(activity, rounds[round][0]);
			tap(activity, rounds[round][1]);
			// A second tap in the same round counts nothing.
			tap(activity, 1 - rounds[round][1]);
			assertEquals(scores[round], text(activity, 0));
			assertEquals(rounds[round][2], screen(activity, 0));
			assertEquals(rounds[round][3], screen(activity, 1));
			// 2000 ms moves the game on past the round result before waitFor looks for the next
			// object.
			idle(2000);
		}
	}

	@Test
	public void lastRoundEndsInFinishScreensWithScore() {
		// Each row lists which player taps a right object in each of the four rounds. Game 0 ends
		// 3 to 1 for player 1, and game 1 ends 2 to 2.
		int[][] winners = { { 0, 0, 0, 1 }, { 0, 1, 1, 0 } };
		String[][] texts = { { "You won!\n3 : 1", "You lost!\n1 : 3" }, { "Draw!\n2 : 2", "Draw!\n2 : 2" } };
		int[][] screens = {
			{ R.drawable.inapp_duelreaction_screen_finish_win, R.drawable.inapp_duelreaction_screen_finish_loose },
			{ R.drawable.inapp_duelreaction_screen_finish_draw, R.drawable.inapp_duelreaction_screen_finish_draw },
		};
		for (int game = 0; game < 2; game++) {
			// Each game starts a fresh activity at level 2.
			DuelReactionActivity activity = start(2);
			for (int winner : winners[game]) {
				waitFor(activity, CORRECT);
				tap(activity, winner);
				idle(2000);
			}
			for (int player = 0; player < 2; player++) {
				assertEquals(texts[game][player], text(activity, player));
				assertEquals(screens[game][player], screen(activity, player));
			}
		}
	}
}
