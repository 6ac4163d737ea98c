/*
 * Runs a memory game on twelve face-down ImageViews laid out four per row, each tagged with the
 * index of its face in FACES. A touch calls turn, which shows the face, keeps the first card of a
 * turn in open and, on the second card, compares the two tags. A match counts toward pairsFound
 * and ends the game once every face is paired. A mismatch sets waiting and posts a delayed
 * runnable on handler that turns both cards back, which is why onDestroy clears that handler.
 */
package com.selvoro.inapp.memory;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.selvoro.marketing.Ad;
import com.selvoro.talking.baum.TalkingOrk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Memory: pairs of face-down cards. Two turned cards that match stay open, two that don't turn
 * back; when all are open the number of turns is shown.
 */
public class StartActivity extends Activity {
	/**
	 * The tag of each card indexes this array, and its length sets the pair count: six faces give
	 * twelve cards, and the game ends when pairsFound reaches six.
	 */
	private static final int[] FACES = { R.drawable.inapp_memory_card1, R.drawable.inapp_memory_card2, R.drawable.inapp_memory_card3,
			R.drawable.inapp_memory_card4, R.drawable.inapp_memory_card5, R.drawable.inapp_memory_card6 };
	private static final int COLUMNS = 4;
	/** How long two cards that don't match stay open. */
	private static final long SHOW_MISMATCH = 1000;

	private Handler handler = new Handler();
	private Ad ad;
	private TextView textViewTurns;
	/** The first card of the turn, or null. */
	private ImageView open;
	/** Set while a mismatch is shown, so no third card turns. */
	private boolean waiting;
	/**
	 * Raised once for every second card turned, matched or not, so it counts turns as pairs of
	 * touches.
	 */
	private int turns;
	private int pairsFound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_memory_main);
		findViewById(R.id.inapp_memory_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		textViewTurns = (TextView) findViewById(R.id.inapp_memory_turns);
		textViewTurns.setText(getString(R.string.inapp_memory_turns, 0));

		// Each face twice; the tag of a card is its face index.
		List<Integer> cards = new ArrayList<Integer>();
		// i / 2 gives 0,0,1,1,…,5,5, so every face index lands in the list exactly twice before
		// the shuffle.
		for (int i = 0; i < FACES.length * 2; i++) {
			cards.add(i / 2);
		}
		Collections.shuffle(cards);
		LinearLayout table = (LinearLayout) findViewById(R.id.inapp_memory_cards);
		LinearLayout line = null;
		for (int i = 0; i < cards.size(); i++) {
			// Indices 0, 4 and 8 open a new row, so line is set before the first card is added;
			// height 0 with weight 1 gives the three rows equal shares of the table.
			if (i % COLUMNS == 0) {
				line = new LinearLayout(this);
				table.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			}
			ImageView card = new ImageView(this);
			card.setImageResource(R.drawable.inapp_memory_back);
			card.setScaleType(ImageView.ScaleType.FIT_CENTER);
			card.setPadding(4, 4, 4, 4);
			card.setTag(cards.get(i));
			card.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					turn((ImageView) v);
				}
			});
			// Width 0 and weight 1 split each row into four equal cards.
			line.addView(card, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}

		ad = new Ad(this, (LinearLayout) findViewById(R.id.inapp_memory_ad));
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
		// Drops a pending turn-back so it does not run after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		ad.destroy(false);
	}

	private void turn(final ImageView card) {
		// While a mismatch is on show every touch is ignored, until the posted runnable clears
		// waiting.
		if (waiting) {
			return;
		}
		// A turned card takes no touch until it is turned back.
		card.setImageResource(FACES[(Integer) card.getTag()]);
		// This also stops a second touch on the open card from being compared with itself.
		card.setClickable(false);
		if (open == null) {
			open = card;
			return;
		}
		turns++;
		textViewTurns.setText(getString(R.string.inapp_memory_turns, turns));
		final ImageView first = open;
		open = null;
		// The tags are boxed Integers, so equals compares face indices: tags 3 and 3 make a pair,
		// 3 and 5 do not.
		if (first.getTag().equals(card.getTag())) {
			pairsFound++;
			if (pairsFound == FACES.length) {
				textViewTurns.setText(getString(R.string.inapp_memory_result, turns));
			}
		} else {
			waiting = true;
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Both cards show their back again and take touches, then clearing waiting
					// lets the next turn begin.
					for (ImageView each : new ImageView[] { first, card }) {
						each.setImageResource(R.drawable.inapp_memory_back);
						each.setClickable(true);
					}
					waiting = false;
				}
			}, SHOW_MISMATCH);
		}
	}
}
