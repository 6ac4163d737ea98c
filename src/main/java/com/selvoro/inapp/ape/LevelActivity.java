/*
 * Shows the level buttons from Progress.FIRST to Progress.LAST and starts GameActivity for the
 * chosen one. onStart reads Progress.open() and draws each level as locked, cleared or active.
 * Levels above open get no click listener, and the other levels carry their number as a tag, which
 * onClick passes to the game. Back closes the screen and info opens InfoActivity.
 */
package com.selvoro.inapp.ape;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Level screen of the ape game, levels 3 to 9. Only cleared and open levels start the game.
 */
public class LevelActivity extends Activity implements View.OnClickListener {
	private Progress progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_ape_level);
		// One instance is enough: open() reads the preferences on every call, so updates made by
		// the game are picked up.
		progress = new Progress(this);
		findViewById(R.id.ImageViewInAppApeLevelBack).setOnClickListener(this);
		findViewById(R.id.ImageViewInAppApeLevelInfo).setOnClickListener(this);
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
		// Runs on every start, so a level cleared in the game shows on return.
		int open = progress.open();
		for (int level = Progress.FIRST; level <= Progress.LAST; level++) {
			// Button ids follow the pattern ImageViewLevelLevel3 to ImageViewLevelLevel9.
			ImageView view = (ImageView) findViewById(getResources().getIdentifier("ImageViewLevelLevel" + level, "id", getPackageName()));
			if (level > open) {
				view.setImageResource(R.drawable.inapp_ape_level_locked);
				// Removes the listener so that a locked level cannot start the game.
				view.setOnClickListener(null);
			} else {
				// With open 5, level 3 gets inapp_ape_level_level3_clear and level 5 gets _active;
				// once open is LAST + 1, every level shows as cleared.
				view.setImageResource(getResources().getIdentifier("inapp_ape_level_level" + level + (level < open ? "_clear" : "_active"), "drawable", getPackageName()));
				view.setTag(level);
				view.setOnClickListener(this);
			}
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
		switch (view.getId()) {
		case R.id.ImageViewInAppApeLevelBack:
			finish();
			break;
		case R.id.ImageViewInAppApeLevelInfo:
			startActivity(new Intent(this, InfoActivity.class));
			break;
		// Any other view here is a level button, since only those get this listener besides back
		// and info.
		default:
			Intent intent = new Intent(this, GameActivity.class);
			intent.putExtra(GameActivity.EXTRA_LEVEL, (Integer) view.getTag());
			startActivity(intent);
		}
	}
}
