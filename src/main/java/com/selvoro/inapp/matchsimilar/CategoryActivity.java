/*
 * Builds a vertical list with one picture per file in the categories asset folder, each tagged
 * with its file name minus the extension. Touching one starts VideoAd with MatchSimilarActivity as
 * its target and the tag in ExtraCategory, which the game uses as its asset folder. The screen
 * stays on and the volume keys control the music stream.
 */
package com.selvoro.inapp.matchsimilar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.selvoro.marketing.Ad;
import com.selvoro.marketing.VideoAd;
import com.selvoro.talking.baum.TalkingOrk.R;

import java.io.IOException;

/**
 * Lists the MatchSimilar categories, one picture each from assets/matchsimilar/categories, and
 * opens the game for the one touched through the video ad.
 */
public class CategoryActivity extends Activity implements View.OnClickListener {
	/**
	 * Root asset folder, also used by MatchSimilarActivity to find a category's pictures.
	 */
	static final String ASSETS = "matchsimilar";

	private Ad ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_matchsimilar_category);
		findViewById(R.id.inapp_matchsimilar_category_back).setOnClickListener(this);

		LinearLayout list = (LinearLayout) findViewById(R.id.inapp_matchsimilar_categories);
		String[] pictures;
		try {
			pictures = getAssets().list(ASSETS + "/categories");
		} catch (IOException e) {
			// A folder that can't be listed gives an empty list.
			pictures = new String[0];
		}
		// Each file name needs a dot: without one lastIndexOf gives -1 and substring throws.
		for (String picture : pictures) {
			ImageView imageView = new ImageView(this);
			imageView.setAdjustViewBounds(true);
			imageView.setPadding(0, 0, 0, 8);
			// "animals.png" is the category "animals".
			imageView.setTag(picture.substring(0, picture.lastIndexOf('.')));
			imageView.setOnClickListener(this);
			try {
				// A picture that can't be decoded leaves a clickable view with no image.
				imageView.setImageBitmap(BitmapFactory.decodeStream(getAssets().open(ASSETS + "/categories/" + picture)));
			} catch (IOException e) {
			}
			list.addView(imageView);
		}

		ad = new Ad(this, (LinearLayout) findViewById(R.id.inapp_matchsimilar_category_ad));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// The tracker is used only when the class lookup succeeds; ClassNotFoundException is
			// caught and tracking skipped.
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStart(this);
		} catch (ClassNotFoundException e) {
		}
		ad.start(0);
	}

	@Override
	protected void onStop() {
		// Stops in the reverse order of onStart, before super.onStop.
		ad.stop();
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStop(this);
		} catch (ClassNotFoundException e) {
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		ad.destroy(false);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.inapp_matchsimilar_category_back) {
			finish();
			return;
		}
		Intent intent = new Intent(this, VideoAd.class);
		intent.putExtra(VideoAd.EXTRA_ACTIVITY_TARGET, MatchSimilarActivity.class.getName());
		// The tag becomes the game's category folder name.
		intent.putExtra("ExtraCategory", v.getTag().toString());
		startActivity(intent);
	}
}
