package com.selvoro.talking.baum.TalkingOrk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.widget.ImageView;

import com.selvoro.talking.Microphone;
import com.selvoro.talking.UserPreferencesActivity;
import com.selvoro.talking.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private static int frame(ImageView imageView) {
		return imageView.getDrawable() == null ? 0 : shadowOf(imageView.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void touchesSettingsMoreAndTalkBack() throws Exception {
		Microphone microphone = Microphone.install();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		SoundPool soundPool = ReflectionHelpers.getField(main, "soundPool");
		ImageView animation = main.findViewById(R.id.ImageViewAnimation);
		int[][] touches = {{R.id.ViewMainHead, R.raw.a6, R.drawable.a6_0}, {R.id.ViewMainStomach, R.raw.a5, R.drawable.a5_0}};
		for (int[] touch : touches) {
			Thread.sleep(100);	// touches closer than 50 ms count once
			Screen.tap(main, main.findViewById(touch[0]));
			assertTrue(shadowOf(soundPool).wasResourcePlayed(touch[1]));
			assertTrue(Screen.sees(() -> frame(animation) == touch[2], 3000));
		}

		// The settings icon on top is Main's; the menu opens the settings too, and the market
		Screen.tap(main, main.findViewById(R.id.ImageViewPreferences));
		assertTrue(Screen.sees(() -> shadowOf(main).peekNextStartedActivity() != null, 1000));
		assertEquals(UserPreferencesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.menu_preferences);
		assertEquals(UserPreferencesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.menu_more);
		Intent more = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(Options.LINK_MARKET, more.getDataString());

		// A loud voice shows the listen animation, then is played back at the older screen's rate
		microphone.level = 20000;
		assertTrue(Screen.sees(() -> frame(animation) == R.drawable.a4_0, 30000));
		microphone.level = 0;
		assertTrue(Screen.sees(() -> {
			AudioTrack audioTrack = ReflectionHelpers.getField(main, "audioTrack");
			return audioTrack != null && audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
		}, 30000));
		AudioTrack audioTrack = ReflectionHelpers.getField(main, "audioTrack");
		assertEquals(Options.AUDIO_FREQUENCY_OUT, audioTrack.getSampleRate());
		assertTrue(((List<?>) ReflectionHelpers.getField(main, "lastBufferRecorded")).contains((short) 20000));
	}
}
