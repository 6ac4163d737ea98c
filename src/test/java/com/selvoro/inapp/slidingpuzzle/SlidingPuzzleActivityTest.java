/*
 * Tests the 3 x 3 sliding puzzle under Robolectric. It covers the category screen opening a puzzle
 * through the video ad screen, which taps move a tile, how the shuffle looks, and solving the
 * puzzle with the won dialog and the stored records. The fields sit in three row layouts, and each
 * field's tag is its tile number. board turns the grid into a nine-character string, and solution
 * searches that string breadth-first for the shortest tap sequence. Records are written to
 * preferences before a puzzle is built so that it reads them on start, and ads are turned back on
 * after every test.
 */
package com.selvoro.inapp.slidingpuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoro.Wait;
import com.selvoro.marketing.VideoAd;
import com.selvoro.settings.MyApplication;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SlidingPuzzleActivityTest {

	@After
	public void adsBackOn() {
		MyApplication.Ads = true;
	}

	private static SlidingPuzzleActivity start(int category) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SlidingPuzzleActivity.class).putExtra("ExtraCategory", category);
		return Robolectric.buildActivity(SlidingPuzzleActivity.class, intent).setup().get();
	}

	private static ImageView field(Activity activity, int position) {
		LinearLayout rows = activity.findViewById(R.id.LinearLayoutInAppSlidingPuzzleFields);
		// Positions run row by row: row is position / 3 and column is position % 3, so position 5
		// is row 1, column 2.
		return (ImageView) ((LinearLayout) rows.getChildAt(position / 3)).getChildAt(position % 3);
	}

	/** The tile numbers the fields show, row by row: "012345678" is solved, 8 is the gap */
	private static String board(Activity activity) {
		StringBuilder board = new StringBuilder();
		for (int i = 0; i < 9; i++) {
			// Each tag is appended in its string form, so the result is nine characters only while
			// every tag is a single digit.
			board.append(field(activity, i).getTag());
		}
		return board.toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void categoryOpensItsPuzzle() {
		MyApplication.Ads = false;
		CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		LinearLayout categories = category.findViewById(R.id.LinearLayoutInAppSlidingPuzzleCategories);
		// The category list is filled after setup, so the test polls up to 5 seconds for its three
		// entries.
		assertTrue(Wait.until(() -> categories.getChildCount() == 3, 5000));
		// Assets list sorted: forest_2, ocean_1, sunset_3
		categories.getChildAt(0).performClick();
		Intent videoAd = shadowOf(category).getNextStartedActivity();
		assertEquals(VideoAd.class.getName(), videoAd.getComponent().getClassName());
		VideoAd ad = Robolectric.buildActivity(VideoAd.class, videoAd).setup().get();
		Intent puzzle = shadowOf(ad).getNextStartedActivity();
		assertEquals(SlidingPuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
		// The number belonging to the first entry reaches the puzzle as the ExtraCategory int,
		// passed on through the ad screen.
		assertEquals(2, puzzle.getIntExtra("ExtraCategory", 0));

		SlidingPuzzleActivity activity = Robolectric.buildActivity(SlidingPuzzleActivity.class, puzzle).setup().get();
		assertFalse(activity.isFinishing());
		assertNotNull(((ImageView) activity.findViewById(R.id.ImageViewInAppSlidingPuzzleBackground)).getDrawable());
		int empty = 0;
		for (int i = 0; i < 9; i++) {
			// Exactly one field has no drawable: the gap.
			empty += field(activity, i).getDrawable() == null ? 1 : 0;
		}
		assertEquals(1, empty);
		assertEquals("Tries: 0", text(activity, R.id.TextViewInAppSlidingPuzzleTry));
	}

	@Test
	public void onlyTileBesideGapMoves() {
		SlidingPuzzleActivity activity = start(1);
		for (int move = 1; move <= 5; move++) {
			String before = board(activity);
			// Tile 8 marks the gap, so its index in the string is the gap's position.
			int gap = before.indexOf('8');
			int beside = -1;
			for (int i = 0; i < 9; i++) {
				// A field is beside the gap when it is one column away in the same row, or one row
				// away in the same column. For gap 4 these are 1, 3, 5 and 7, and the loop keeps
				// the last one found.
				boolean sameRow = i / 3 == gap / 3 && Math.abs(i % 3 - gap % 3) == 1;
				boolean sameColumn = i % 3 == gap % 3 && Math.abs(i / 3 - gap / 3) == 1;
				if (sameRow || sameColumn) {
					beside = i;
				} else {
					// Taps on fields not beside the gap must leave the board unchanged. They also
					// must not count as tries, because the try text below equals the number of
					// real moves.
					field(activity, i).performClick();
					assertEquals("tap on " + i + ", gap " + gap, before, board(activity));
				}
			}
			Drawable tile = field(activity, beside).getDrawable();
			field(activity, beside).performClick();
			// A move hands the tapped field's drawable to the gap field, leaves the tapped field
			// empty, and raises the try count by one.
			assertSame(tile, field(activity, gap).getDrawable());
			assertNull(field(activity, beside).getDrawable());
			assertEquals(before.charAt(beside), board(activity).charAt(gap));
			assertEquals("Tries: " + move, text(activity, R.id.TextViewInAppSlidingPuzzleTry));
		}
	}

	@Test
	public void solvingShowsWonDialogAndKeepsEachBetterRecord() {
		SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("InAppSlidingPuzzle", Activity.MODE_PRIVATE);
		// Stores a best time of 2 and best tries of 1000 for puzzle 3. After solving in 5 seconds
		// the time record stays 2, while the try record drops to the length of the shortest
		// solution, and the dialog reports a new record.
		preferences.edit().putInt("TimeRec3", 2).putInt("TryRec3", 1000).commit();
		SlidingPuzzleActivity activity = start(3);
		// 5.5 seconds of looper time show as "Time: 5 s", so the clock shows whole seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
		assertEquals("Time: 5 s", text(activity, R.id.TextViewInAppSlidingPuzzleTime));

		List<Integer> taps = solution(board(activity));
		for (int tap : taps) {
			field(activity, tap).performClick();
		}
		assertEquals("012345678", board(activity));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The message lists the time, the tries and the record line, separated by newlines.
		assertEquals("Time: 5 s\nTries: " + taps.size() + "\nNew record!", shadowOf(dialog).getMessage().toString());
		assertEquals(2, preferences.getInt("TimeRec3", 0));
		assertEquals(taps.size(), preferences.getInt("TryRec3", 0));
		assertEquals("Best: " + taps.size(), text(activity, R.id.TextViewInAppSlidingPuzzleTryRec));

		// The clock has stopped; the button leaves.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("Time: 5 s", text(activity, R.id.TextViewInAppSlidingPuzzleTime));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shuffleIsSolvableAndNotSolved() {
		MyApplication.Ads = false;
		for (int run = 0; run < 10; run++) {
			String board = board(start(1));
			// Ten runs because the shuffle is random; none may leave the board already solved.
			assertFalse(board.equals("012345678"));
			// 3 x 3: solvable exactly when the tiles, gap left out, are an even permutation.
			String tiles = board.replace("8", "");
			int inversions = 0;
			for (int i = 0; i < tiles.length(); i++) {
				for (int j = i + 1; j < tiles.length(); j++) {
					// Counts pairs of tiles that are out of order. For the tiles 10234567 there is
					// one inversion, which is odd, so that board could not be solved. Comparing
					// characters works because every tile is a single digit.
					inversions += tiles.charAt(i) > tiles.charAt(j) ? 1 : 0;
				}
			}
			assertEquals(board, 0, inversions % 2);
		}
	}

	/** Positions to tap, in order, that solve the board: breadth-first over the gap's moves */
	private static List<Integer> solution(String start) {
		// Maps each board reached to the board it was reached from. The start board maps to
		// itself, which marks it as seen.
		Map<String, String> previous = new HashMap<>();
		ArrayDeque<String> queue = new ArrayDeque<>();
		previous.put(start, start);
		queue.add(start);
		// Searches until the solved board reaches the head of the queue. The start board must be
		// solvable, which the shuffle test checks.
		while (!queue.peek().equals("012345678")) {
			String state = queue.poll();
			int gap = state.indexOf('8');
			for (int p = 0; p < 9; p++) {
				// Neighbours of the gap: positions 3 apart lie directly above or below it, and
				// positions 1 apart count only within the same row, so 2 and 3 are not neighbours.
				if (Math.abs(p - gap) == 3 || (Math.abs(p - gap) == 1 && p / 3 == gap / 3)) {
					char[] next = state.toCharArray();
					next[gap] = next[p];
					next[p] = '8';
					String nextState = new String(next);
					// putIfAbsent returns null only for a board not seen before. Each board is
					// therefore queued once and keeps its first, shortest predecessor.
					if (previous.putIfAbsent(nextState, state) == null) {
						queue.add(nextState);
					}
				}
			}
		}
		LinkedList<Integer> taps = new LinkedList<>();
		for (String state = "012345678"; !state.equals(start); state = previous.get(state)) {
			// Walking back from the solved board, each board's gap is the field that was tapped to
			// reach it, because the tapped tile leaves that field empty. addFirst puts the taps in
			// play order.
			taps.addFirst(state.indexOf('8'));
		}
		return taps;
	}
}
