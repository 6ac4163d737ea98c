package com.selvoro.inapp.house;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The best score of the house game, kept across starts.
 */
class Highscore {
	private final SharedPreferences preferences;

	Highscore(Context context) {
		preferences = context.getSharedPreferences("inapp_house", Context.MODE_PRIVATE);
	}

	int get() {
		return preferences.getInt("highscore", 0);
	}

	/** Keeps the score if it beats the best. */
	void offer(int score) {
		if (score > get())
			preferences.edit().putInt("highscore", score).commit();
	}
}
