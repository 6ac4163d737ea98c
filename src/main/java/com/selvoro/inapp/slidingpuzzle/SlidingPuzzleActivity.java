package com.selvoro.inapp.slidingpuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.selvoro.marketing.Ad;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Sliding puzzle: the category's picture cut into SIZE x SIZE tiles, the last one left out as the
 * gap. Each field's tag is the number of the tile it shows, so the picture is whole when every
 * field shows its own number.
 */
public class SlidingPuzzleActivity extends Activity implements View.OnClickListener {
	private static final String PATH_PICTURES = "pictures";
	private static final int SIZE = 3;
	private static final int SHUFFLE_MOVES = 100;

	private Handler handler = new Handler();
	private Random random = new Random();
	private Ad ad;
	private SoundPool soundPool;
	private int soundFlip;
	private int soundWon;
	private SharedPreferences preferences;
	private int category;

	/** Fields by position, row by row */
	private ArrayList<ImageView> fields = new ArrayList<ImageView>();
	/** Tile the gap leaves out, shown once the picture is whole */
	private Bitmap gapTile;
	private int gap;
	private int tries = 0;
	private int time = 0;
	private boolean won = false;

	/** Counts the seconds while the activity is started and the puzzle is not solved */
	private Runnable clock = new Runnable() {
		@Override
		public void run() {
			time++;
			showTexts();
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_slidingpuzzle_activity);

		category = getIntent().getIntExtra("ExtraCategory", 1);
		preferences = getSharedPreferences("InAppSlidingPuzzle", MODE_PRIVATE);

		// Picture of the category
		Bitmap picture;
		try {
			picture = BitmapFactory.decodeStream(getAssets().open("slidingpuzzle" + File.separator + PATH_PICTURES + File.separator + category + ".jpg"));
		} catch (IOException e) {
			picture = null;
		}
		if (picture == null) {
			// Without its picture the category cannot be played.
			finish();
			return;
		}
		((ImageView) findViewById(R.id.ImageViewInAppSlidingPuzzleBackground)).setImageBitmap(picture);

		// Fields: one tile of the picture each, row by row
		LinearLayout linearLayoutFields = (LinearLayout) findViewById(R.id.LinearLayoutInAppSlidingPuzzleFields);
		int tileWidth = picture.getWidth() / SIZE;
		int tileHeight = picture.getHeight() / SIZE;
		for (int row = 0; row < SIZE; row++) {
			LinearLayout linearLayoutRow = new LinearLayout(this);
			for (int column = 0; column < SIZE; column++) {
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				imageView.setAdjustViewBounds(true);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setPadding(1, 1, 1, 1);
				Bitmap tile = Bitmap.createBitmap(picture, column * tileWidth, row * tileHeight, tileWidth, tileHeight);
				imageView.setTag(fields.size());
				if (fields.size() == SIZE * SIZE - 1) {
					gapTile = tile;
				} else {
					imageView.setImageBitmap(tile);
				}
				imageView.setOnClickListener(this);
				fields.add(imageView);
				linearLayoutRow.addView(imageView);
			}
			linearLayoutFields.addView(linearLayoutRow);
		}
		gap = SIZE * SIZE - 1;
		shuffle();
		showTexts();

		// Sounds
		soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
		soundFlip = soundPool.load(this, R.raw.inapp_slidingpuzzle_flip, 1);
		soundWon = soundPool.load(this, R.raw.inapp_slidingpuzzle_won, 1);

		// Back
		findViewById(R.id.ImageViewInAppSlidingPuzzleBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Ad
		ad = new Ad(this, (LinearLayout) findViewById(R.id.LinearLayoutInAppSlidingPuzzleAd));

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStart(this);
		} catch (ClassNotFoundException e) {}
		if (!won)
			handler.postDelayed(clock, 1000);
		ad.start(0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStop(this);
		} catch (ClassNotFoundException e) {}
		handler.removeCallbacks(clock);
		ad.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// finish() in onCreate (no picture) skips start and stop, but not destroy.
		if (ad != null) {
			ad.destroy(false);
			soundPool.release();
		}
	}

	/**
	 * Slides the gap SHUFFLE_MOVES times into a random field beside it, as a player could, so the
	 * puzzle can always be solved; goes on while that happens to give the solved picture.
	 */
	private void shuffle() {
		int moves = 0;
		while (moves < SHUFFLE_MOVES || isSolved()) {
			int position = random.nextInt(fields.size());
			if (isBesideGap(position)) {
				swapWithGap(position);
				moves++;
			}
		}
	}

	private boolean isBesideGap(int position) {
		int distance = Math.abs(position - gap);
		return distance == SIZE || (distance == 1 && position / SIZE == gap / SIZE);
	}

	private void swapWithGap(int position) {
		ImageView tile = fields.get(position);
		ImageView empty = fields.get(gap);
		empty.setImageDrawable(tile.getDrawable());
		empty.setTag(tile.getTag());
		tile.setImageDrawable(null);
		tile.setTag(SIZE * SIZE - 1);
		gap = position;
	}

	private boolean isSolved() {
		for (int i = 0; i < fields.size(); i++)
			if ((Integer) fields.get(i).getTag() != i)
				return false;
		return true;
	}

	private void showTexts() {
		int tryRec = preferences.getInt("TryRec" + category, 0);
		int timeRec = preferences.getInt("TimeRec" + category, 0);
		// 0 means no record yet.
		((TextView) findViewById(R.id.TextViewInAppSlidingPuzzleTry)).setText(getString(R.string.inapp_slidingpuzzle_try, tries));
		((TextView) findViewById(R.id.TextViewInAppSlidingPuzzleTryRec)).setText(getString(R.string.inapp_slidingpuzzle_try_rec, tryRec == 0 ? "-" : String.valueOf(tryRec)));
		((TextView) findViewById(R.id.TextViewInAppSlidingPuzzleTime)).setText(getString(R.string.inapp_slidingpuzzle_time, time));
		((TextView) findViewById(R.id.TextViewInAppSlidingPuzzleTimeRec)).setText(getString(R.string.inapp_slidingpuzzle_time_rec, timeRec == 0 ? "-" : String.valueOf(timeRec)));
	}

	@Override
	public void onClick(View v) {
		int position = fields.indexOf(v);
		if (won || !isBesideGap(position))
			return;
		swapWithGap(position);
		tries++;
		soundPool.play(soundFlip, 1, 1, 1, 0, 1);
		showTexts();
		if (isSolved())
			won();
	}

	/** Stops the clock, shows the whole picture and the won dialog, and keeps each better result as the record */
	private void won() {
		won = true;
		handler.removeCallbacks(clock);
		fields.get(gap).setImageBitmap(gapTile);
		soundPool.play(soundWon, 1, 1, 1, 0, 1);

		int tryRec = preferences.getInt("TryRec" + category, 0);
		int timeRec = preferences.getInt("TimeRec" + category, 0);
		boolean newRecord = false;
		SharedPreferences.Editor editor = preferences.edit();
		if (tryRec == 0 || tries < tryRec) {
			editor.putInt("TryRec" + category, tries);
			newRecord = true;
		}
		if (timeRec == 0 || time < timeRec) {
			editor.putInt("TimeRec" + category, time);
			newRecord = true;
		}
		editor.commit();

		String message = getString(R.string.inapp_slidingpuzzle_time, time) + "\n" + getString(R.string.inapp_slidingpuzzle_try, tries);
		if (newRecord)
			message += "\n" + getString(R.string.inapp_slidingpuzzle_won_newrecord);
		new AlertDialog.Builder(this)
			.setCancelable(false)
			.setTitle(R.string.inapp_slidingpuzzle_won_title)
			.setMessage(message)
			.setPositiveButton(R.string.inapp_slidingpuzzle_won_button, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			})
			.show();
		showTexts();
	}
}
