package com.selvoro.inapp.ape;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which levels are open, kept across starts. Level n shows the numbers 1 to n: level 3 is open at
 * first, clearing a level opens the one after it.
 */
class Progress {
	static final int FIRST = 3;
	static final int LAST = 9;

	private final SharedPreferences preferences;

	Progress(Context context) {
		preferences = context.getSharedPreferences("inapp_ape", Context.MODE_PRIVATE);
	}

	/** The highest open level; LAST + 1 once every level is cleared. */
	int open() {
		return preferences.getInt("open", FIRST);
	}

	void cleared(int level) {
		if (level >= open())
			preferences.edit().putInt("open", level + 1).commit();
	}
}
