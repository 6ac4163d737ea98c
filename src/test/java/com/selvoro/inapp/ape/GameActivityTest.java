/*
 * Plays the ape memory game at level 3: a dealt round shows numbers in fields, and they must be
 * tapped in ascending order. The activity's Random is replaced by a seeded one, so every deal in a
 * run is the same. A correct round advances the round counter. A wrong tap ends with the "missed"
 * dialog and leaves the level progress unchanged. Clearing every round opens the next level, and
 * the dialog's neutral button closes the game.
 */
package com.selvoro.inapp.ape;

import static org.junit.Assert.assertEquals;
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

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private GameActivity activity;
	private TextView[] fields = new TextView[9];

	private void start(int level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra(GameActivity.EXTRA_LEVEL, level);
		activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		// The seed is set after setup(), so only deals from start taps onward use it.
		activity.random = new Random(3);
		for (int i = 0; i < fields.length; i++)
			fields[i] = (TextView) activity.findViewById(activity.getResources().getIdentifier("TextViewInAppApeField" + (i + 1), "id", activity.getPackageName()));
	}

	/** Taps start and returns the field of each number shown, by number. */
	private TextView[] deal() {
		activity.findViewById(R.id.ImageViewInAppApeStart).performClick();
		// Index 0 stays empty; size 10 holds numbers up to 9, one per field. Fields left blank by
		// the deal are skipped.
		TextView[] byNumber = new TextView[10];
		for (TextView field : fields)
			if (field.getText().length() > 0)
				byNumber[Integer.parseInt(field.getText().toString())] = field;
		return byNumber;
	}

	private String dialogTitle() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
	}

	@Test
	public void inOrderWinsTheRoundAndAWrongFieldMissesIt() {
		start(3);
		TextView[] byNumber = deal();
		byNumber[1].performClick();
		// Once 1 is tapped, the field of 2 no longer shows its number, so the remaining order has
		// to be remembered.
		assertEquals("", byNumber[2].getText().toString());
		byNumber[2].performClick();
		byNumber[3].performClick();
		assertEquals("2/" + GameActivity.ROUNDS, ((TextView) activity.findViewById(R.id.TextViewInAppApeRound)).getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ImageViewInAppApeStart).getVisibility());

		byNumber = deal();
		byNumber[1].performClick();
		// Skipping 2 is the wrong tap that misses the round.
		byNumber[3].performClick();
		assertEquals(activity.getString(R.string.inapp_ape_game_alertdialog_level_missed_title), dialogTitle());
		assertEquals("2/" + GameActivity.ROUNDS, ((TextView) activity.findViewById(R.id.TextViewInAppApeRound)).getText().toString());
		// A missed round leaves level 3 as the highest open one.
		assertEquals(3, new Progress(activity).open());
	}

	@Test
	public void clearingTheLevelOpensTheNext() {
		start(3);
		for (int round = 1; round <= GameActivity.ROUNDS; round++) {
			TextView[] byNumber = deal();
			for (int number = 1; number <= 3; number++)
				byNumber[number].performClick();
		}
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.inapp_ape_game_alertdialog_level_cleared_title), dialogTitle());
		// Clearing level 3 has already stored 4 as open before the dialog is dismissed.
		assertEquals(4, new Progress(activity).open());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// The button's click is handled through the main looper, so the looper must run before the
		// finish shows.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
