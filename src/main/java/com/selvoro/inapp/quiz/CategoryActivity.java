/*
 * Reads all questions through QuizActivity.readQuestions and gathers their first fields as the
 * distinct categories in file order. It then adds one picture per category from the assets to the
 * layout. Touching a picture starts VideoAd with QuizActivity's class name as the target and the
 * category under the key QuizActivity reads. A banner Ad is created in onCreate and started,
 * stopped and destroyed with the activity's lifecycle.
 */
package com.selvoro.inapp.quiz;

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
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Lists the quiz categories in the order of the question file, each with its picture
 * assets/quiz/categories/CATEGORY.png, and opens the quiz of the one touched through the video ad.
 */
public class CategoryActivity extends Activity {
	private Ad ad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_quiz_category);
		findViewById(R.id.inapp_quiz_category_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// A LinkedHashSet drops repeated categories but keeps first-seen order: lines of
		// categories A, B, A, C give A, B, C.
		Set<String> categories = new LinkedHashSet<String>();
		for (String[] question : QuizActivity.readQuestions(this)) {
			categories.add(question[0]);
		}
		LinearLayout layout = (LinearLayout) findViewById(R.id.inapp_quiz_categories);
		for (final String category : categories) {
			ImageView picture = new ImageView(this);
			picture.setAdjustViewBounds(true);
			picture.setContentDescription(category);
			// A missing or unreadable picture leaves the view empty; the category still appears,
			// named by its content description.
			try {
				picture.setImageBitmap(BitmapFactory.decodeStream(getAssets().open("quiz/categories/" + category + ".png")));
			} catch (IOException e) {
			}
			picture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CategoryActivity.this, VideoAd.class);
					intent.putExtra(VideoAd.EXTRA_ACTIVITY_TARGET, QuizActivity.class.getName());
					// The key matches the extra QuizActivity reads to filter its questions.
					intent.putExtra("ExtraCategory", category);
					startActivity(intent);
				}
			});
			layout.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		ad = new Ad(this, (LinearLayout) findViewById(R.id.inapp_quiz_category_ad));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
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
		// Tracking and the ad stop before super.onStop here, the reverse of the order in onStart.
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStop(this);
		} catch (ClassNotFoundException e) {
		}
		ad.stop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		ad.destroy(false);
		super.onDestroy();
	}
}
