/*
 * Shows one image per level, found by resource name, plus back and info buttons, all handled by
 * the one onClick. Each level view is tagged with its 1-based level number. onStart redraws every
 * level from the progress stored in Levels, as cleared, open or locked. A touch on an open level
 * starts GameActivity with its number under EXTRA_LEVEL.
 */
package com.selvoro.inapp.reaction;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Level screen of the reaction game: cleared, open and locked levels. A cleared or open level
 * starts the game.
 */
public class LevelActivity extends Activity implements View.OnClickListener {
	private Levels levels;
	private ImageView[] levelViews = new ImageView[Levels.COUNT];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_reaction_level);
		levels = new Levels(this);
		for (int i = 0; i < levelViews.length; i++) {
			levelViews[i] = (ImageView) findViewById(getResources().getIdentifier("ImageViewLevelLevel" + (i + 1), "id", getPackageName()));
			// The 1-based level number that onClick passes to Levels.isOpen and GameActivity.
			levelViews[i].setTag(i + 1);
			levelViews[i].setOnClickListener(this);
		}
		findViewById(R.id.ImageViewLevelBack).setOnClickListener(this);
		findViewById(R.id.ImageViewLevelInfo).setOnClickListener(this);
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
		// A level cleared in the game shows on return.
		for (int level = 1; level <= levelViews.length; level++) {
			// With 3 levels cleared, levels 1 to 3 take their _clear image, level 4 is open and
			// takes _active, and 5 onward show the lock.
			String state = level <= levels.cleared() ? "_clear" : "_active";
			levelViews[level - 1].setImageResource(levels.isOpen(level) ? getResources().getIdentifier("inapp_reaction_level_level" + level + state, "drawable", getPackageName()) : R.drawable.inapp_reaction_level_locked);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStop(this);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	public void onClick(View view) {
		// The ids are checked first because back and info carry no tag, and casting their null tag
		// to Integer below would fail on unboxing.
		if (view.getId() == R.id.ImageViewLevelBack) {
			finish();
		} else if (view.getId() == R.id.ImageViewLevelInfo) {
			startActivity(new Intent(this, InfoActivity.class));
		} else if (levels.isOpen((Integer) view.getTag())) {
			startActivity(new Intent(this, GameActivity.class).putExtra(GameActivity.EXTRA_LEVEL, (Integer) view.getTag()));
		}
	}
}
