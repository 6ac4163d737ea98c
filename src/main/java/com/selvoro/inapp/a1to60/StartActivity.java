/*
 * Builds a shuffled grid of the numbers 1 to 60, six to a row, and times how long the player takes
 * to touch them in ascending order. The clock runnable repaints the elapsed time every 100 ms from
 * the uptime stored in onCreate. onClick advances next only for the right cell, and after the last
 * one it calls finishGame. finishGame stops the clock, compares the time with the best kept in
 * shared preferences and shows both.
 */
package com.selvoro.inapp.a1to60;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.selvoro.marketing.Ad;
import com.selvoro.talking.baum.TalkingOrk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 1to60: the numbers 1 to 60 on a shuffled grid, touched in order against the clock; a touched
 * number leaves the grid. The best time is kept in the preferences.
 */
public class StartActivity extends Activity implements View.OnClickListener {
	private static final int COUNT = 60;
	/**
	 * With COUNT 60 this gives 10 rows; each row gets weight 1, so the rows share the grid's
	 * height equally.
	 */
	private static final int COLUMNS = 6;
	static final String PREFERENCES = "inapp_a1to60";
	static final String KEY_BEST = "best";

	private Handler handler = new Handler();
	private Ad ad;
	private TextView textViewTime;
	private long started;
	/** The number to touch next; past COUNT the game is over. */
	private int next = 1;

	private final Runnable clock = new Runnable() {
		@Override
		public void run() {
			// Elapsed time is measured against uptime, so changes to the wall clock do not affect
			// it.
			textViewTime.setText(getString(R.string.inapp_a1to60_time, seconds(SystemClock.uptimeMillis() - started)));
			// Reposts itself every 100 ms until finishGame or onDestroy removes it.
			handler.postDelayed(this, 100);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_a1to60_main);
		findViewById(R.id.inapp_a1to60_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		textViewTime = (TextView) findViewById(R.id.inapp_a1to60_time);

		List<Integer> numbers = new ArrayList<Integer>();
		for (int i = 1; i <= COUNT; i++) {
			numbers.add(i);
		}
		Collections.shuffle(numbers);
		LinearLayout grid = (LinearLayout) findViewById(R.id.inapp_a1to60_grid);
		LinearLayout row = null;
		for (int i = 0; i < COUNT; i++) {
			// True at i = 0, 6, 12 and so on, so row is never null when the first cell is added.
			if (i % COLUMNS == 0) {
				row = new LinearLayout(this);
				// A height of 0 with weight 1 makes every row the same height, whatever its cells
				// hold.
				grid.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			}
			TextView cell = new TextView(this);
			cell.setText(String.valueOf(numbers.get(i)));
			// The tag keeps the number as an Integer, which onClick compares with next.
			cell.setTag(numbers.get(i));
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(Color.WHITE);
			cell.setBackgroundColor(0xFF1565C0);
			cell.setOnClickListener(this);
			// A width of 0 with weight 1 gives each of the six cells a sixth of the row.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
			params.setMargins(2, 2, 2, 2);
			row.addView(cell, params);
		}

		ad = new Ad(this, (LinearLayout) findViewById(R.id.inapp_a1to60_ad));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// The time runs from the moment the grid is shown.
		started = SystemClock.uptimeMillis();
		handler.post(clock);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// If the tracker class is not on the classpath, the exception is caught and tracking
			// is skipped.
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
		handler.removeCallbacks(clock);
		ad.destroy(false);
	}

	@Override
	public void onClick(View v) {
		// Only the next number counts; any other touch is ignored.
		if ((Integer) v.getTag() != next) {
			return;
		}
		// INVISIBLE keeps the cell's space, so the remaining cells do not shift.
		v.setVisibility(View.INVISIBLE);
		next++;
		if (next > COUNT) {
			// The time is taken at the 60th touch; after it every cell is invisible, so no further
			// touches arrive.
			finishGame(SystemClock.uptimeMillis() - started);
		}
	}

	private void finishGame(long time) {
		handler.removeCallbacks(clock);
		SharedPreferences preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
		// A stored 0, or no entry at all, counts as no best time yet.
		long best = preferences.getLong(KEY_BEST, 0);
		if (best == 0 || time < best) {
			best = time;
			preferences.edit().putLong(KEY_BEST, best).commit();
		}
		textViewTime.setText(getString(R.string.inapp_a1to60_result, seconds(time), seconds(best)));
	}

	private static String seconds(long millis) {
		// Truncates to tenths: 12345 ms gives 12 and 345 / 100 = 3, so "12.3".
		return (millis / 1000) + "." + (millis % 1000 / 100);
	}
}
