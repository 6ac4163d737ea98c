/*
 * Plays the memory game on its start screen under Robolectric, with main-looper time standing in
 * for the delay before open cards turn back. The test collects the twelve card views row by row
 * from the table layout and finds partners by equal tags. faceDown reads each card's side from the
 * drawable resource that Robolectric recorded for its image. A mismatch must turn both cards back
 * after one second, while a match must stay open. A final loop clears the other pairs and checks
 * the closing turn text.
 */
package com.selvoro.inapp.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvoro.talking.baum.TalkingOrk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/**
	 * A card is face down only while its drawable was created from the back resource; any other
	 * drawable counts as open.
	 */
	private static boolean faceDown(ImageView card) {
		return shadowOf(card.getDrawable()).getCreatedFromResId() == R.drawable.inapp_memory_back;
	}

	@Test
	public void mismatchTurnsBackMatchStaysAllOpenShowsTurns() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		TextView turns = activity.findViewById(R.id.inapp_memory_turns);
		// The tag of a card is its face: the cards in pairs.
		List<ImageView> cards = new ArrayList<ImageView>();
		ViewGroup table = activity.findViewById(R.id.inapp_memory_cards);
		for (int row = 0; row < table.getChildCount(); row++) {
			ViewGroup line = (ViewGroup) table.getChildAt(row);
			for (int i = 0; i < line.getChildCount(); i++) {
				cards.add((ImageView) line.getChildAt(i));
			}
		}
		assertEquals(12, cards.size());
		ImageView first = cards.get(0);
		ImageView other = null;
		ImageView partner = null;
		// Scans the eleven other cards once. The last card carrying the first card's tag becomes
		// partner, and the first card with a different tag becomes other.
		for (ImageView card : cards.subList(1, 12)) {
			if (card.getTag().equals(first.getTag())) {
				partner = card;
			} else if (other == null) {
				other = card;
			}
		}

		first.performClick();
		other.performClick();
		assertEquals("Turns: 1", turns.getText().toString());
		assertFalse(faceDown(first) || faceDown(other));
		// One second of main-looper time runs the delayed turn-back of the mismatched pair; until
		// then both cards stay open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(faceDown(first) && faceDown(other));

		first.performClick();
		partner.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(faceDown(first) || faceDown(partner));
		assertEquals("Turns: 2", turns.getText().toString());

		// The other pairs, each found at once.
		for (ImageView card : cards) {
			// Only face-down cards start a turn. The inner loop then opens the one face-down card
			// with the same tag, so each remaining pair takes exactly one turn.
			if (faceDown(card)) {
				card.performClick();
				for (ImageView match : cards) {
					if (match != card && faceDown(match) && match.getTag().equals(card.getTag())) {
						match.performClick();
					}
				}
			}
		}
		assertFalse(cards.stream().anyMatch(StartActivityTest::faceDown));
		// Seven turns in total: the mismatch, the first match, and one turn for each of the five
		// pairs left out of six.
		assertEquals("All pairs found in 7 turns!", turns.getText().toString());
	}
}
