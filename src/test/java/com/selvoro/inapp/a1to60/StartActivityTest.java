package com.selvoro.inapp.a1to60;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selvoro.talking.baum.TalkingOrk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private static View number(StartActivity activity, int number) {
		return ((View) activity.findViewById(R.id.inapp_a1to60_grid)).findViewWithTag(number);
	}

	/**
	 * Each pass builds a new activity, but both share the application's preferences, so the second
	 * game sees the first one's best time.
	 */
	@Test
	public void numbersInOrderEndWithTimeAndBestKept() {
		// A first game in 12.3 s sets the best; a slower second one keeps it.
		for (long millis : new long[] { 12300, 20000 }) {
			StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
			TextView time = activity.findViewById(R.id.inapp_a1to60_time);
			number(activity, 2).performClick();
			// The activity ignores a tap on a number that is out of order; only the 1 counts and
			// hides its view.
			assertEquals("a wrong number doesn't count", View.VISIBLE, number(activity, 2).getVisibility());
			number(activity, 1).performClick();
			assertEquals(View.INVISIBLE, number(activity, 1).getVisibility());
			// idleFor moves the main looper's clock forward, which is what runs the activity's
			// timer. For 12300 ms the expected text is 12300 / 1000 = 12, then 12300 % 1000 / 100
			// = 3, giving "Time: 12.3 s".
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
			assertEquals("Time: " + millis / 1000 + "." + millis % 1000 / 100 + " s", time.getText().toString());
			for (int i = 2; i <= 60; i++) {
				number(activity, i).performClick();
			}
			// The clock has stopped: the result stays.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			// After the last number the shown text must not change, even a second later.
			assertEquals(millis == 12300 ? "Done in 12.3 s. Best: 12.3 s" : "Done in 20.0 s. Best: 12.3 s", time.getText().toString());
		}
		// Integer division by 100 passes only a stored best from 12300 to 12399, so the first
		// game's 12.3 s must still be the one kept.
		assertEquals(123, RuntimeEnvironment.getApplication().getSharedPreferences(StartActivity.PREFERENCES, Context.MODE_PRIVATE).getLong(StartActivity.KEY_BEST, 0) / 100);
	}
}
