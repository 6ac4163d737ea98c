/*
 * Splits a category's listing into left pictures (names containing "_a.") and right pictures (all
 * others), shuffles each list and fills two columns with tagged views. Touching a left picture
 * marks it as chosen; touching a right picture while one is chosen counts a try and compares tags,
 * hiding both on a match. The score shows matched out of pairs until every pair is found, then the
 * pair count and the tries.
 */
package com.selvoro.inapp.matchsimilar;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.selvoro.marketing.Ad;
import com.selvoro.talking.baum.TalkingOrk.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * MatchSimilar: the pictures of a category in two columns, each on the left to be matched with
 * the one like it on the right. Pictures are assets/matchsimilar/CATEGORY/NAME_a.png and
 * NAME_b.png; a right pair leaves the board, a wrong one doesn't count.
 */
public class MatchSimilarActivity extends Activity implements View.OnClickListener {
	private Ad ad;
	private TextView textViewScore;
	private LinearLayout columnLeft;
	/** The picture chosen on the left, waiting for its partner. */
	private View chosen;
	/**
	 * Number of left pictures; the game ends only if each has a partner on the right.
	 */
	private int pairs;
	/**
	 * Grows by one for each right tap whose tag equals the chosen one.
	 */
	private int matched;
	/**
	 * Grows for every right tap made while a left picture is chosen.
	 */
	private int tries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_matchsimilar_main);
		findViewById(R.id.inapp_matchsimilar_back).setOnClickListener(this);
		textViewScore = (TextView) findViewById(R.id.inapp_matchsimilar_score);
		columnLeft = (LinearLayout) findViewById(R.id.inapp_matchsimilar_left);

		// The category comes from CategoryActivity; without the extra the folder ends in "null".
		String folder = CategoryActivity.ASSETS + "/" + getIntent().getStringExtra("ExtraCategory");
		List<String> left = new ArrayList<String>();
		List<String> right = new ArrayList<String>();
		try {
			// Any name without "_a." goes right, not just _b pictures.
			for (String picture : getAssets().list(folder)) {
				(picture.contains("_a.") ? left : right).add(picture);
			}
		} catch (IOException e) {
		}
		pairs = left.size();
		fill(columnLeft, folder, left);
		fill((LinearLayout) findViewById(R.id.inapp_matchsimilar_right), folder, right);
		showScore();

		ad = new Ad(this, (LinearLayout) findViewById(R.id.inapp_matchsimilar_ad));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/** Adds the pictures in a shuffled order; the tag of each is its name without _a or _b. */
	private void fill(LinearLayout column, String folder, List<String> pictures) {
		// Shuffled in place, so the two columns get independent orders.
		Collections.shuffle(pictures);
		for (String picture : pictures) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setPadding(6, 6, 6, 6);
			// "cat_a.png" and "cat_b.png" both get the tag "cat"; a name with no underscore
			// throws.
			imageView.setTag(picture.substring(0, picture.lastIndexOf('_')));
			imageView.setOnClickListener(this);
			try {
				imageView.setImageBitmap(BitmapFactory.decodeStream(getAssets().open(folder + "/" + picture)));
			} catch (IOException e) {
			}
			// Zero height with weight 1 shares the column height equally among pictures.
			column.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		ad.start(0);
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStart(this);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		ad.stop();
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStop(this);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ad.destroy(false);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.inapp_matchsimilar_back) {
			finish();
		} else if (v.getParent() == columnLeft) {
			if (chosen != null) {
				chosen.setBackgroundColor(Color.TRANSPARENT);
			}
			// Another left tap only moves the highlight; no try is counted.
			chosen = v;
			chosen.setBackgroundColor(Color.YELLOW);
		} else if (chosen != null) {
			// A picture on the right answers the one chosen on the left.
			tries++;
			chosen.setBackgroundColor(Color.TRANSPARENT);
			if (chosen.getTag().equals(v.getTag())) {
				matched++;
				// INVISIBLE keeps the space, so the other pictures don't move.
				chosen.setVisibility(View.INVISIBLE);
				v.setVisibility(View.INVISIBLE);
			}
			chosen = null;
			showScore();
		}
	}

	private void showScore() {
		// The pairs check makes an empty category show 0 of 0, not the result; 5 pairs found in 7
		// tries shows the result with 5 and 7.
		if (matched == pairs && pairs > 0) {
			textViewScore.setText(getString(R.string.inapp_matchsimilar_result, pairs, tries));
		} else {
			textViewScore.setText(getString(R.string.inapp_matchsimilar_score, matched, pairs));
		}
	}
}
