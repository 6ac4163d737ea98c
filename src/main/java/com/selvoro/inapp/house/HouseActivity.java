package com.selvoro.inapp.house;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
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

import java.util.Random;

/**
 * House game: characters come out at random windows one after another, each with its launch
 * sound and frame animation. A tap on a window with a character scores, a tap on an empty window
 * does not. The best score is kept across starts.
 */
public class HouseActivity extends Activity implements View.OnClickListener {
	static final int CHARACTERS = 18;
	static final int FRAME_MILLIS = 80;

	Random random = new Random();
	private Handler handler = new Handler();
	private Ad ad;
	private Highscore highscore;
	SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
	/** Launch sound of each character, by character number. */
	private int[] soundLaunch = new int[CHARACTERS + 1];
	private int soundTouchBlack, soundTouchWhite;
	private ImageView[] windows = new ImageView[15];
	private TextView highscoreView, yourscoreView;
	/** The window the character is in, -1 while none is out. */
	private int window = -1;
	private int score;

	/** Sends the next character out at a random window; it goes back when its frames end. */
	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			if (window >= 0)
				windows[window].setImageDrawable(null);
			window = random.nextInt(windows.length);
			int character = 1 + random.nextInt(CHARACTERS);
			// Character 9 comes out in one of its three animations.
			String name = "inapp_house_" + character + "_" + (character == 9 ? random.nextInt(3) : 0) + "_";
			AnimationDrawable animation = new AnimationDrawable();
			animation.setOneShot(true);
			for (int frame = 0; ; frame++) {
				int id = getResources().getIdentifier(name + (frame < 10 ? "0" : "") + frame, "drawable", getPackageName());
				if (id == 0)
					break;
				animation.addFrame(getResources().getDrawable(id), FRAME_MILLIS);
			}
			windows[window].setImageDrawable(animation);
			animation.start();
			soundPool.play(soundLaunch[character], 1f, 1f, 1, 0, 1f);
			handler.postDelayed(this, animation.getNumberOfFrames() * FRAME_MILLIS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_house_main);
		highscore = new Highscore(this);
		for (int i = 0; i < windows.length; i++) {
			windows[i] = (ImageView) findViewById(getResources().getIdentifier("ImageViewGameHouseTouch" + i, "id", getPackageName()));
			windows[i].setOnClickListener(this);
		}
		for (int character = 1; character <= CHARACTERS; character++)
			soundLaunch[character] = soundPool.load(this, getResources().getIdentifier("inapp_house_launch_" + character + "_0", "raw", getPackageName()), 1);
		soundTouchBlack = soundPool.load(this, R.raw.inapp_house_touch_black, 1);
		soundTouchWhite = soundPool.load(this, R.raw.inapp_house_touch_white, 1);
		highscoreView = (TextView) findViewById(R.id.TextViewGameHouseHighscore);
		highscoreView.setText(String.valueOf(highscore.get()));
		yourscoreView = (TextView) findViewById(R.id.TextViewGameHouseYourscore);
		yourscoreView.setText("0");
		findViewById(R.id.ImageViewGameHouseBack).setOnClickListener(this);
		ad = new Ad(this, (LinearLayout) findViewById(R.id.LinearLayoutGameHouseAd));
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
		handler.postDelayed(next, 1000);
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStop(this);
		} catch (ClassNotFoundException e) {
		}
		// No character comes out while the game is not on screen.
		handler.removeCallbacks(next);
		ad.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundPool.release();
		ad.destroy(false);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.ImageViewGameHouseBack) {
			finish();
		} else if (window >= 0 && view == windows[window]) {
			// The character goes back at once; the next one still comes at its time.
			windows[window].setImageDrawable(null);
			window = -1;
			soundPool.play(soundTouchWhite, 1f, 1f, 1, 0, 1f);
			yourscoreView.setText(String.valueOf(++score));
			highscore.offer(score);
			highscoreView.setText(String.valueOf(highscore.get()));
		} else {
			soundPool.play(soundTouchBlack, 1f, 1f, 1, 0, 1f);
		}
	}
}
