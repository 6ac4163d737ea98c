/*
 * Plays the picture matching screen for the "fruits" category under Robolectric, using the score
 * text and the views' visibility to check each step. A left picture and a right picture form a
 * pair when their view tags are equal, so the test finds partners by tag and does not depend on
 * the order of the pictures in either column. It first makes a wrong pair, then the right one,
 * then clears the remaining three pairs and checks the closing score line.
 */
package com.selvoro.inapp.matchsimilar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvoro.talking.baum.TalkingOrk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MatchSimilarActivityTest {

	@Test
	public void wrongPairStaysRightPairLeavesAllMatchedEndsRound() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchSimilarActivity.class);
		intent.putExtra("ExtraCategory", "fruits");
		MatchSimilarActivity activity = Robolectric.buildActivity(MatchSimilarActivity.class, intent).setup().get();
		TextView score = activity.findViewById(R.id.inapp_matchsimilar_score);
		ViewGroup left = activity.findViewById(R.id.inapp_matchsimilar_left);
		ViewGroup right = activity.findViewById(R.id.inapp_matchsimilar_right);
		assertEquals("Matched: 0 of 4", score.getText().toString());

		View chosen = left.getChildAt(0);
		View partner = right.findViewWithTag(chosen.getTag());
		// Picks the first right picture that is not the partner: index 1 when the partner sits at
		// index 0, otherwise index 0. This makes the wrong pick a non-match whatever the shuffle
		// order.
		View wrong = right.getChildAt(right.getChildAt(0) == partner ? 1 : 0);
		chosen.performClick();
		wrong.performClick();
		assertEquals("Matched: 0 of 4", score.getText().toString());
		assertEquals(View.VISIBLE, wrong.getVisibility());
		// After a wrong pair the left picture has to be chosen again.
		partner.performClick();
		// The partner stays visible because no left picture is chosen at this point, so this click
		// forms no pair.
		assertEquals(View.VISIBLE, partner.getVisibility());

		chosen.performClick();
		partner.performClick();
		assertEquals("Matched: 1 of 4", score.getText().toString());
		assertEquals(View.INVISIBLE, chosen.getVisibility());
		assertEquals(View.INVISIBLE, partner.getVisibility());

		for (int i = 1; i < 4; i++) {
			left.getChildAt(i).performClick();
			right.findViewWithTag(left.getChildAt(i).getTag()).performClick();
		}
		// Five tries are counted: the wrong pair, the first right pair, and one right pair for
		// each of indices 1 to 3 in the loop.
		assertEquals("All 4 matched in 5 tries!", score.getText().toString());
	}
}
