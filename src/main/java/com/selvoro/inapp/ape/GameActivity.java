/*
 * Runs one level of a memory game on nine fields. deal puts the numbers 1 to level on distinct
 * random fields and sets next to 1. onClick checks each touched field against next, and the first
 * right touch covers the remaining numbers. A wrong touch ends the round through show(false); the
 * level-th right touch either moves to the next round or, after ROUNDS rounds, records the level
 * in Progress and calls show(true). The fields, numbers, next and round are shared by these
 * methods.
 */
package com.selvoro.inapp.ape;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.selvoro.marketing.Ad;

import java.util.Arrays;
import java.util.Random;

/**
 * One level of the ape game. Start shows the numbers 1 to level on random fields of the grid;
 * touching the 1 hides the others, which must then be touched in ascending order. A wrong field
 * misses the round; winning ROUNDS rounds clears the level.
 */
public class GameActivity extends Activity implements View.OnClickListener {
	public static final String EXTRA_LEVEL = "ExtraLevel";
	static final int ROUNDS = 3;

	Random random = new Random();
	private Ad ad;
	/**
	 * Filled in onCreate from the views TextViewInAppApeField1 to TextViewInAppApeField9, looked
	 * up by name.
	 */
	private TextView[] fields = new TextView[9];
	/** The number on each field, 0 for none. */
	private int[] numbers = new int[9];
	private ImageView startView;
	private TextView roundView;
	private int level, round = 1;
	/** The number to touch next, 0 while no round runs. */
	private int next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_ape_game);
		// Without the extra, the game plays level Progress.FIRST.
		level = getIntent().getIntExtra(EXTRA_LEVEL, Progress.FIRST);
		for (int i = 0; i < fields.length; i++) {
			fields[i] = (TextView) findViewById(getResources().getIdentifier("TextViewInAppApeField" + (i + 1), "id", getPackageName()));
			fields[i].setOnClickListener(this);
		}
		roundView = (TextView) findViewById(R.id.TextViewInAppApeRound);
		roundView.setText(round + "/" + ROUNDS);
		startView = (ImageView) findViewById(R.id.ImageViewInAppApeStart);
		startView.setImageResource(R.drawable.inapp_ape_game_start1);
		startView.setOnClickListener(this);
		ad = new Ad(this, (LinearLayout) findViewById(R.id.LinearLayoutInAppApeAd));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStart(this);
		} catch (ClassNotFoundException e) {
		}
		ad.start(0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStop(this);
		} catch (ClassNotFoundException e) {
		}
		ad.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ad.destroy(false);
	}

	@Override
	public void onClick(View view) {
		if (view == startView) {
			deal();
			return;
		}
		// Only startView and the fields have this listener, so a view that is not startView is
		// always found here.
		int field = Arrays.asList(fields).indexOf(view);
		// Between rounds next is 0, so field touches are ignored until start is pressed.
		if (next == 0)
			return;
		// An empty field holds 0 and never matches next, which is at least 1, so touching it also
		// misses the round.
		if (numbers[field] != next) {
			next = 0;
			show(false);
			return;
		}
		// From the first touch on, the numbers left are covered.
		numbers[field] = 0;
		for (int i = 0; i < fields.length; i++) {
			fields[i].setText("");
			// Fields still holding a number get a white cover; touched and empty fields stay
			// transparent.
			fields[i].setBackgroundColor(numbers[i] == 0 ? Color.TRANSPARENT : Color.WHITE);
		}
		// Post-increment compares the old value: at level 4, touching the 4 gives 4 < 4 false, so
		// the round is won.
		if (next++ < level)
			return;
		next = 0;
		// A missed round does not change round, so the same round is played again.
		if (round == ROUNDS) {
			new Progress(this).cleared(level);
			show(true);
		} else {
			// Pre-increment: after round 1 the label reads "2/3".
			roundView.setText(++round + "/" + ROUNDS);
			startView.setImageResource(R.drawable.inapp_ape_game_start2);
			startView.setVisibility(View.VISIBLE);
		}
	}

	/** Puts the numbers 1 to level on random free fields. */
	private void deal() {
		// Clears the previous round, since a field holding a number is treated as taken.
		Arrays.fill(numbers, 0);
		for (int number = 1; number <= level; number++) {
			int field;
			do {
				// Retries until a free field comes up; this only ends while level is at most 9,
				// and LevelActivity passes levels 3 to 9.
				field = random.nextInt(numbers.length);
			} while (numbers[field] != 0);
			numbers[field] = number;
		}
		for (int i = 0; i < fields.length; i++) {
			fields[i].setBackgroundColor(Color.TRANSPARENT);
			fields[i].setText(numbers[i] == 0 ? "" : String.valueOf(numbers[i]));
			fields[i].startAnimation(AnimationUtils.loadAnimation(this, R.anim.inapp_ape_fade_in));
		}
		// From here on onClick accepts field touches.
		next = 1;
		startView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.inapp_ape_fade_out));
		startView.setVisibility(View.INVISIBLE);
	}

	/** The level cleared dialog closes the game; the missed one offers the round again. */
	private void show(final boolean cleared) {
		for (TextView field : fields) {
			field.setText("");
			field.setBackgroundColor(Color.TRANSPARENT);
		}
		// The dialog cannot be cancelled, so only OK closes it: a cleared level ends the activity,
		// a missed one brings back the start view.
		new AlertDialog.Builder(this)
			.setTitle(cleared ? R.string.inapp_ape_game_alertdialog_level_cleared_title : R.string.inapp_ape_game_alertdialog_level_missed_title)
			.setMessage(cleared ? R.string.inapp_ape_game_alertdialog_level_cleared_text : R.string.inapp_ape_game_alertdialog_level_missed_text)
			.setCancelable(false)
			.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (cleared)
						finish();
					else
						startView.setVisibility(View.VISIBLE);
				}
			})
			.show();
	}
}
