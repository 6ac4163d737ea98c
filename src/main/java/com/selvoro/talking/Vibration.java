package com.selvoro.talking;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

/**
 * Vibrates along with an animation: the pattern of Options.VIBRATOR_POOL at the animation's index,
 * as long as the setting "Vibration" is on.
 */
public class Vibration {
	private static final String PREFERENCES_VIBRATION = "Vibration";

	private Vibrator vibrator;
	private SharedPreferences sharedPreferences;
	private boolean enabled;

	public Vibration(Activity activity, SharedPreferences sharedPreferences) {
		this.vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		this.sharedPreferences = sharedPreferences;
		readPreferences();
	}

	public void readPreferences() {
		enabled = sharedPreferences.getBoolean(PREFERENCES_VIBRATION, true);
	}

	/**
	 * An empty row, or an animation past the end of the pool, vibrates nothing.
	 */
	public void vibrate(int animationId) {
		if (enabled && animationId < Options.VIBRATOR_POOL.length && Options.VIBRATOR_POOL[animationId].length > 0) {
			vibrator.vibrate(Options.VIBRATOR_POOL[animationId], -1);
		}
	}

	public void stop() {
		vibrator.cancel();
	}
}
