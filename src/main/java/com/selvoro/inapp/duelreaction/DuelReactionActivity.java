/*
 * Runs a two-player reaction duel using three runnables on one handler. startRound counts the
 * round and posts countdownRunnable, which ticks once a second and then sets playing and starts
 * objectRunnable. objectRunnable shows a new random object in both halves every interval ms.
 * onTouch accepts only the first press while playing: it stops the objects, scores the round,
 * shows each side's screen and posts nextRoundRunnable after PAUSE. That runnable starts another
 * round or calls finishGame. Sounds come from one SoundPool, and looping music plays between
 * onStart and onStop.
 */
package com.selvoro.inapp.duelreaction;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.selvoro.marketing.Ad;
import com.selvoro.settings.MyApplication;

import java.util.Random;

/**
 * Reaction duel of two players on one screen, player 1's half turned towards the far side. Each
 * round starts with a countdown, then objects follow one another in both halves at the pace of
 * the level. The first tap decides the round: on a correct object it goes to the player who
 * tapped, on any other to the other player. After ROUNDS rounds each half shows its result.
 */
public class DuelReactionActivity extends Activity implements View.OnTouchListener {
	/**
	 * An even number of rounds, so a game can end in a draw, for example 2:2.
	 */
	private static final int ROUNDS = 4;
	private static final int COUNTDOWN = 3;
	/**
	 * Milliseconds between the deciding tap and the next countdown or the finish screens.
	 */
	private static final long PAUSE = 2000;
	/** Time each object shows at level 1; level n shows them n times as fast */
	private static final long INTERVAL = 1800;

	/** Objects: idle, wrong and bomb lose the round when tapped; from CORRECT on they win it */
	private static final int CORRECT = 3;
	/**
	 * OBJECTS, SOUNDS, SCREENS_WIN and SCREENS_LOOSE are parallel arrays indexed by the shown
	 * object, 0 to 5.
	 */
	private static final int[] OBJECTS = { R.drawable.inapp_duelreaction_object_idle, R.drawable.inapp_duelreaction_object_wrong, R.drawable.inapp_duelreaction_object_bomb,
			R.drawable.inapp_duelreaction_object_correct1, R.drawable.inapp_duelreaction_object_correct2, R.drawable.inapp_duelreaction_object_win };
	private static final int[] SOUNDS = { R.raw.inapp_duelreaction_object_idle, R.raw.inapp_duelreaction_object_wrong, R.raw.inapp_duelreaction_object_bomb,
			R.raw.inapp_duelreaction_object_correct1, R.raw.inapp_duelreaction_object_correct2, R.raw.inapp_duelreaction_object_win };
	/** Screens for the player who gets the round and for the one who does not */
	private static final int[] SCREENS_WIN = { R.drawable.inapp_duelreaction_screen_idle_win, R.drawable.inapp_duelreaction_screen_wrong_win, R.drawable.inapp_duelreaction_screen_bomb_win,
			R.drawable.inapp_duelreaction_screen_correct1_win, R.drawable.inapp_duelreaction_screen_correct2_win, R.drawable.inapp_duelreaction_screen_win_win };
	/**
	 * Indexed by object like SCREENS_WIN; shown on the side that did not get the round.
	 */
	private static final int[] SCREENS_LOOSE = { R.drawable.inapp_duelreaction_screen_idle_loose, R.drawable.inapp_duelreaction_screen_wrong_loose, R.drawable.inapp_duelreaction_screen_bomb_loose,
			R.drawable.inapp_duelreaction_screen_correct1_loose, R.drawable.inapp_duelreaction_screen_correct2_loose, R.drawable.inapp_duelreaction_screen_win_loose };
	/** Finish screens and texts: lost, draw, won */
	private static final int[] FINISH_SCREENS = { R.drawable.inapp_duelreaction_screen_finish_loose, R.drawable.inapp_duelreaction_screen_finish_draw, R.drawable.inapp_duelreaction_screen_finish_win };
	/**
	 * Indexed by signum of the score difference plus 1, as computed in finishGame.
	 */
	private static final int[] FINISH_TEXTS = { R.string.inapp_duelreaction_lost, R.string.inapp_duelreaction_draw, R.string.inapp_duelreaction_won };

	private Handler handler = new Handler();
	private Random random = new Random();
	private Ad ad;
	private SoundPool soundPool;
	/**
	 * SoundPool sample ids, in the same order as SOUNDS and OBJECTS.
	 */
	private int[] sounds = new int[SOUNDS.length];
	private int soundCountdown;
	private int soundEndWin;
	private int soundEndDraw;
	private MediaPlayer music;

	/**
	 * The two touch areas; onTouch tells the players apart by comparing the view with these.
	 */
	private View[] players = new View[2];
	private ImageView[] objects = new ImageView[2];
	private ImageView[] screenImages = new ImageView[2];
	private View[] screenLayouts = new View[2];
	private TextView[] screenTexts = new TextView[2];

	/**
	 * Milliseconds between objects, set once in onCreate from the level.
	 */
	private long interval;
	/**
	 * Incremented in startRound, so the first round shown is round 1.
	 */
	private int round = 0;
	private int countdown;
	/**
	 * Index of the object on screen, read by onTouch to decide the round.
	 */
	private int object;
	/**
	 * True only while objects run, so taps during a countdown or a pause score nothing.
	 */
	private boolean playing = false;
	private int[] score = new int[2];

	/** Counts down, then starts the objects */
	private Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			// With COUNTDOWN 3, the runs show 3, 2 and 1 one second apart, and the fourth run
			// starts the objects.
			if (countdown > 0) {
				for (int i = 0; i < 2; i++)
					showText(i, getString(R.string.inapp_duelreaction_round, round) + "\n" + countdown, R.style.InAppDuelReactionCountdown);
				// Plays on every tick of the countdown.
				soundPool.play(soundCountdown, 1, 1, 1, 0, 1);
				countdown--;
				handler.postDelayed(this, 1000);
			} else {
				for (int i = 0; i < 2; i++) {
					// Stops the pulsating animation started in startRound before the overlay is
					// hidden.
					screenLayouts[i].clearAnimation();
					screenLayouts[i].setVisibility(View.GONE);
					objects[i].setVisibility(View.VISIBLE);
				}
				playing = true;
				// Posted without delay, so the first object appears at once.
				handler.post(objectRunnable);
			}
		}
	};

	/** Shows the next object: now and then a correct one */
	private Runnable objectRunnable = new Runnable() {
		@Override
		public void run() {
			// One chance in four of a correct object: CORRECT + nextInt(6 - 3) gives 3 to 5;
			// otherwise nextInt(3) gives 0 to 2.
			if (random.nextInt(4) == 0)
				object = CORRECT + random.nextInt(OBJECTS.length - CORRECT);
			else
				object = random.nextInt(CORRECT);
			for (ImageView imageView : objects) {
				// Removes the scale-out animation left from the previous round's tap.
				imageView.clearAnimation();
				imageView.setImageResource(OBJECTS[object]);
			}
			// Reposts itself until onTouch removes it.
			handler.postDelayed(this, interval);
		}
	};

	private Runnable nextRoundRunnable = new Runnable() {
		@Override
		public void run() {
			// round has already been counted, so after round 4 the game finishes.
			if (round < ROUNDS)
				startRound();
			else
				finishGame();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_duelreaction_main);

		// At level 3 each object shows 1800 / 3 = 600 ms; without the extra, the level is 1.
		interval = INTERVAL / getIntent().getIntExtra("ExtraLevel", 1);

		int[] playerIds = { R.id.FrameLayoutInAppDuelReactionPlayer1, R.id.FrameLayoutInAppDuelReactionPlayer2 };
		int[] contentIds = { R.id.FrameLayoutInAppDuelReactionContentPlayer1, R.id.FrameLayoutInAppDuelReactionContentPlayer2 };
		int[] screenImageIds = { R.id.ImageViewInAppDuelReactionScreenPlayer1, R.id.ImageViewInAppDuelReactionScreenPlayer2 };
		int[] screenLayoutIds = { R.id.LinearLayoutInAppDuelReactionScreenPlayer1, R.id.LinearLayoutInAppDuelReactionScreenPlayer2 };
		int[] screenTextIds = { R.id.TextViewInAppDuelReactionScreenPlayer1, R.id.TextViewInAppDuelReactionScreenPlayer2 };
		for (int i = 0; i < 2; i++) {
			players[i] = findViewById(playerIds[i]);
			// Both halves share this listener, and onTouch tells them apart by view.
			players[i].setOnTouchListener(this);
			// The object views are created in code and centred in each half's content frame.
			objects[i] = new ImageView(this);
			((FrameLayout) findViewById(contentIds[i])).addView(objects[i], new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			screenImages[i] = (ImageView) findViewById(screenImageIds[i]);
			screenLayouts[i] = findViewById(screenLayoutIds[i]);
			screenTexts[i] = (TextView) findViewById(screenTextIds[i]);
		}

		// Sounds
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		// sounds[i] keeps the sample id of SOUNDS[i], so sounds[object] plays the shown object's
		// sound.
		for (int i = 0; i < SOUNDS.length; i++)
			sounds[i] = soundPool.load(this, SOUNDS[i], 1);
		soundCountdown = soundPool.load(this, R.raw.inapp_duelreaction_countdown, 1);
		soundEndWin = soundPool.load(this, R.raw.inapp_duelreaction_end_win, 1);
		soundEndDraw = soundPool.load(this, R.raw.inapp_duelreaction_end_draw, 1);

		// Ad: the spacer keeps the middle free for the banner
		ad = new Ad(this, (LinearLayout) findViewById(R.id.LinearLayoutInAppDuelReactionAd));
		findViewById(R.id.ViewInAppDuelReactionAdSpacer).setVisibility(MyApplication.Ads ? View.VISIBLE : View.GONE);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// The first round starts as soon as the views exist; onStart only handles tracking, music
		// and the banner view.
		startRound();
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStart(this);
		} catch (ClassNotFoundException e) {}
		// create returns null when the sound cannot be played.
		music = MediaPlayer.create(this, R.raw.inapp_duelreaction_music);
		if (music != null) {
			music.setLooping(true);
			// Looping keeps the music playing until onStop releases it.
			music.start();
		}
		ad.start(0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStop(this);
		} catch (ClassNotFoundException e) {}
		if (music != null) {
			// Nulled so that onStop does not release it twice and onStart creates a new player.
			music.release();
			music = null;
		}
		ad.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending runnable of this handler, so none of them runs after
		// the sound pool is released.
		handler.removeCallbacksAndMessages(null);
		soundPool.release();
		ad.destroy(false);
	}

	private void startRound() {
		// Counted before the countdown, which shows this value.
		round++;
		countdown = COUNTDOWN;
		for (int i = 0; i < 2; i++) {
			// Hides the previous round's screen; the objects stay invisible but keep their space
			// until the countdown ends.
			screenImages[i].setVisibility(View.GONE);
			objects[i].setVisibility(View.INVISIBLE);
			screenLayouts[i].setVisibility(View.VISIBLE);
			screenLayouts[i].startAnimation(AnimationUtils.loadAnimation(this, R.anim.inapp_duelreaction_pulsating));
		}
		// Posted at once, so the first number shows without delay.
		handler.post(countdownRunnable);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// playing is cleared at once, so the other player's later tap in the same round is
		// ignored.
		if (event.getAction() == MotionEvent.ACTION_DOWN && playing) {
			playing = false;
			handler.removeCallbacks(objectRunnable);
			int player = view == players[0] ? 0 : 1;
			// If player 1 (index 0) taps the bomb, object 2 < CORRECT gives winner 1; a correct
			// object gives 0.
			int winner = object >= CORRECT ? player : 1 - player;
			score[winner]++;
			soundPool.play(sounds[object], 1, 1, 1, 0, 1);
			for (int i = 0; i < 2; i++) {
				objects[i].startAnimation(AnimationUtils.loadAnimation(this, R.anim.inapp_duelreaction_scale_out));
				// Both sides show the same object, each in its winning or losing screen.
				screenImages[i].setImageResource(i == winner ? SCREENS_WIN[object] : SCREENS_LOOSE[object]);
				screenImages[i].setVisibility(View.VISIBLE);
				showText(i, score(i), R.style.InAppDuelReactionScore);
			}
			// The screens stay for PAUSE ms before the next round.
			handler.postDelayed(nextRoundRunnable, PAUSE);
		}
		// Consumes every event so that each touch sequence keeps coming to this listener.
		return true;
	}

	/** Finish screens: win, lose or draw for each side, with the score */
	private void finishGame() {
		for (int i = 0; i < 2; i++) {
			// 0 lost, 1 draw, 2 won
			int result = Integer.signum(score[i] - score[1 - i]) + 1;
			screenImages[i].setImageResource(FINISH_SCREENS[result]);
			screenImages[i].setVisibility(View.VISIBLE);
			objects[i].setVisibility(View.INVISIBLE);
			showText(i, getString(FINISH_TEXTS[result]) + "\n" + score(i), R.style.InAppDuelReactionScore);
		}
		// The draw sound plays only when the scores are equal; otherwise the win sound plays.
		soundPool.play(score[0] == score[1] ? soundEndDraw : soundEndWin, 1, 1, 1, 0, 1);
	}

	/** The score from the player's side: own points first */
	private String score(int player) {
		// For player index 1 the arguments are score[1], then score[0].
		return getString(R.string.inapp_duelreaction_score, score[player], score[1 - player]);
	}

	private void showText(int player, String text, int style) {
		screenTexts[player].setText(text);
		// Switches the style between the countdown and score appearances.
		screenTexts[player].setTextAppearance(this, style);
		// Shows the overlay that holds the text; the countdown hides it again when the objects
		// start.
		screenLayouts[player].setVisibility(View.VISIBLE);
	}
}
