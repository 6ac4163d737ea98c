/*
 * Plays one level on twelve field views and a character view, driven by two runnables on one
 * Handler. tick counts the countdown down once a second, then sets playing, posts jump and counts
 * the play time down, ending the level as missed when it runs out. jump moves the character to
 * another random field every showMillis(level) milliseconds. onClick scores taps only while
 * playing. end stops both runnables, stores a cleared level in Levels and shows a dialog that
 * either closes the activity or calls start again.
 */
package com.selvoro.inapp.reaction;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.selvoro.marketing.Ad;

import java.util.Random;

/**
 * One level of the reaction game. After a countdown the character jumps from field to field,
 * faster at higher levels. A tap on it scores a point, a tap on an empty field costs one.
 * Reaching the level's score in time clears the level and opens the next.
 */
public class GameActivity extends Activity implements View.OnClickListener {
	/**
	 * LevelActivity puts the chosen level under this key; without it the game plays level 1.
	 */
	public static final String EXTRA_LEVEL = "ExtraLevel";
	static final int COUNTDOWN_SECONDS = 3;
	static final int PLAY_SECONDS = 30;

	Random random = new Random();
	private Handler handler = new Handler();
	private Ad ad;
	private Levels levels;
	SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
	private int soundCountdown, soundLaunch, soundTouchBlack, soundTouchWhite;
	private ImageView[] fields = new ImageView[12];
	private ImageView character;
	private TextView countdownView, scoreView;
	private int level, score, seconds;
	/** The field the character is on, -1 while it is away. */
	private int field = -1;
	private boolean playing;

	/** Once a second: the countdown, then the level's time. */
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// Zero seconds while playing means the play time is over.
			if (seconds == 0 && playing) {
				end(false);
				return;
			}
			// Zero seconds during the countdown starts play. seconds is set before the
			// post-decrement below, so the screen shows 3, 2, 1, then 30 down to 1, and the tick
			// after 1 ends the level.
			if (seconds == 0) {
				playing = true;
				seconds = PLAY_SECONDS;
				soundPool.play(soundLaunch, 1f, 1f, 1, 0, 1f);
				handler.post(jump);
			} else if (!playing) {
				soundPool.play(soundCountdown, 1f, 1f, 1, 0, 1f);
				countdownView.startAnimation(AnimationUtils.loadAnimation(GameActivity.this, R.anim.inapp_reaction_start));
			}
			countdownView.setText(String.valueOf(seconds--));
			handler.postDelayed(this, 1000);
		}
	};

	/** Puts the character on another field. */
	private final Runnable jump = new Runnable() {
		@Override
		public void run() {
			int next;
			// Draws again until the field differs from the current one, so the character always
			// moves; while it is away (-1) any field is accepted.
			do {
				next = random.nextInt(fields.length);
			} while (next == field);
			field = next;
			character.setX(fields[field].getLeft());
			character.setY(fields[field].getTop());
			character.setVisibility(View.VISIBLE);
			character.startAnimation(AnimationUtils.loadAnimation(GameActivity.this, R.anim.inapp_reaction_fade_in));
			// Reschedules itself; at level 5 the character moves every 1050 ms whether or not it
			// was tapped.
			handler.postDelayed(this, showMillis(level));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_reaction_game);
		levels = new Levels(this);
		level = getIntent().getIntExtra(EXTRA_LEVEL, 1);
		for (int i = 0; i < fields.length; i++) {
			fields[i] = (ImageView) findViewById(getResources().getIdentifier("ImageViewGameReactionField" + (i + 1), "id", getPackageName()));
			fields[i].setOnClickListener(this);
		}
		character = (ImageView) findViewById(R.id.ImageViewGameReactionCharacter);
		character.setOnClickListener(this);
		countdownView = (TextView) findViewById(R.id.TextViewGameReactionCountdown);
		scoreView = (TextView) findViewById(R.id.TextViewGameReactionScore);
		((TextView) findViewById(R.id.TextViewGameReactionLevel)).setText(getString(R.string.inapp_reaction_game_level, level));
		soundCountdown = soundPool.load(this, R.raw.inapp_reaction_countdown, 1);
		soundLaunch = soundPool.load(this, R.raw.inapp_reaction_launch, 1);
		soundTouchBlack = soundPool.load(this, R.raw.inapp_reaction_touch_black, 1);
		soundTouchWhite = soundPool.load(this, R.raw.inapp_reaction_touch_white, 1);
		ad = new Ad(this, (LinearLayout) findViewById(R.id.LinearLayoutGameReactionAd));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		start();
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
		handler.removeCallbacks(tick);
		handler.removeCallbacks(jump);
		soundPool.release();
		ad.destroy(false);
	}

	/** How long the character stays on a field: 1250 ms at level 1, 300 ms at level 20. */
	static long showMillis(int level) {
		// Falls 50 ms a level: level 10 gives 800 ms.
		return 1300 - 50 * level;
	}

	/** The score that clears the level. */
	static int target(int level) {
		// Level 1 needs 11 points, level 20 needs 30.
		return 10 + level;
	}

	/** Starts the level with its countdown. */
	private void start() {
		// playing is already false here, so tick runs the countdown again; this is also how a
		// missed level is retried in the same activity.
		score = 0;
		seconds = COUNTDOWN_SECONDS;
		scoreView.setText(score + "/" + target(level));
		handler.post(tick);
	}

	@Override
	public void onClick(View view) {
		// Touches during the countdown and after the level ends change nothing.
		if (!playing)
			return;
		if (view == character) {
			score++;
			soundPool.play(soundTouchWhite, 1f, 1f, 1, 0, 1f);
			character.startAnimation(AnimationUtils.loadAnimation(this, R.anim.inapp_reaction_fade_out));
			character.setVisibility(View.INVISIBLE);
			// The character stays hidden until the next jump, which may then pick any field.
			field = -1;
		} else {
			// The character covers its field, so a tap on a field is a tap on an empty one.
			score--;
			// The score can go below zero: three misses from 0 give -3.
			soundPool.play(soundTouchBlack, 1f, 1f, 1, 0, 1f);
			view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.inapp_reaction_error));
		}
		scoreView.setText(score + "/" + target(level));
		// Clearing is checked on each tap, so a level can end before its time runs out.
		if (score >= target(level))
			end(true);
	}

	/** Ends the level: cleared opens the next level, missed offers to play it again. */
	private void end(boolean cleared) {
		// playing goes false first, so taps while the dialog shows are ignored.
		playing = false;
		handler.removeCallbacks(tick);
		handler.removeCallbacks(jump);
		character.setVisibility(View.INVISIBLE);
		field = -1;
		countdownView.setText("");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Back cannot dismiss the dialog, so one of its buttons decides what happens next.
		builder.setCancelable(false);
		if (cleared) {
			// Levels.clear only stores a level above the highest cleared one, so replaying an
			// earlier level changes nothing.
			levels.clear(level);
			builder.setTitle(R.string.inapp_reaction_game_alertdialog_level_cleared_title);
			builder.setMessage(R.string.inapp_reaction_game_alertdialog_level_cleared_text);
			builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		} else {
			builder.setTitle(R.string.inapp_reaction_game_alertdialog_level_missed_title);
			builder.setMessage(R.string.inapp_reaction_game_alertdialog_level_missed_text);
			builder.setPositiveButton(R.string.all_yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					start();
				}
			});
			builder.setNegativeButton(R.string.all_no, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
		}
		builder.create().show();
	}
}
