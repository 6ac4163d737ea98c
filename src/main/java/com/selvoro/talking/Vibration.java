package com.selvoro.talking;

import android.app.Activity;
import android.content.SharedPreferences;

// bare: the members its callers use; its issue fills it in
public class Vibration {
	public Vibration(Activity activity, SharedPreferences sharedPreferences) {
	}

	public void readPreferences() {
	}

	public void vibrate(int animationId) {
	}

	public void stop() {
	}
}
