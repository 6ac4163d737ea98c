package com.selvoro.talking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVibrator;

@RunWith(RobolectricTestRunner.class)
public class VibrationTest {

	@Test
	public void vibratesTheRowOfTheAnimationWhileTheSettingIsOn() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SharedPreferences preferences = activity.getSharedPreferences("preferences", Activity.MODE_PRIVATE);
		ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
		Vibration vibration = new Vibration(activity, preferences);
		for (int animation : new int[]{2, 8, 9, 24, 26}) {
			vibration.stop();
			vibration.vibrate(animation);
			assertArrayEquals(Options.VIBRATOR_POOL[animation], vibrator.getPattern());
		}
		// Empty rows, and the listen animation past the last row
		for (int animation : new int[]{0, 1, 10, 23, 27, 28}) {
			vibration.stop();
			vibration.vibrate(animation);
			assertFalse("animation " + animation, vibrator.isVibrating());
		}
		preferences.edit().putBoolean("Vibration", false).commit();
		vibration.readPreferences();
		vibration.vibrate(2);
		assertFalse(vibrator.isVibrating());
		preferences.edit().putBoolean("Vibration", true).commit();
		vibration.readPreferences();
		vibration.vibrate(2);
		assertTrue(vibrator.isVibrating());
	}
}
