package com.selvoro.inapp.reaction;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's progress, kept across starts: level 1 is open, each cleared level opens the next.
 */
class Levels {
	static final int COUNT = 20;

	private final SharedPreferences preferences;

	Levels(Context context) {
		preferences = context.getSharedPreferences("inapp_reaction", Context.MODE_PRIVATE);
	}

	/** The highest cleared level, 0 before the first. */
	int cleared() {
		return preferences.getInt("cleared", 0);
	}

	boolean isOpen(int level) {
		return level <= cleared() + 1;
	}

	void clear(int level) {
		if (level > cleared())
			preferences.edit().putInt("cleared", level).commit();
	}
}
