package com.selvoro.talking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvoro.marketing.Postad;
import com.selvoro.marketing.Rating;
import com.selvoro.marketing.VideoAd;
import com.selvoro.settings.MyApplication;
import com.selvoro.talking.baum.TalkingOrk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	@After
	public void adsBackOn() {
		MyApplication.Ads = true;
	}

	private final Map<Integer, Integer> colours = new HashMap<Integer, Integer>();

	/** Whether the character shows a frame of that animation: its frames have one colour each. */
	private boolean shows(Activity activity, int animation) {
		Drawable drawable = ((ImageView) activity.findViewById(R.id.ImageViewMainAnimation)).getDrawable();
		if (!colours.containsKey(animation)) {
			try {
				String folder = "anims/main/" + animation;
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				colours.put(animation, BitmapFactory.decodeStream(activity.getAssets().open(folder + "/" + activity.getAssets().list(folder)[0]), null, options).getPixel(1, 1));
			} catch (IOException e) {
				throw new AssertionError(e);
			}
		}
		return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1) == colours.get(animation);
	}

	private static SoundPool soundPool(MainActivity activity) {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "sound"), "soundPool");
	}

	@Test
	public void talksBackWhatItHearsInAnotherVoice() throws Exception {
		Microphone microphone = Microphone.install();
		List<AudioFormat> formats = new CopyOnWriteArrayList<AudioFormat>();
		List<byte[]> played = new CopyOnWriteArrayList<byte[]>();
		CountDownLatch heard = new CountDownLatch(1);
		ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> {
			formats.add(format);
			played.add(bytes);
			try {
				heard.await(20, TimeUnit.SECONDS);	// keeps playing until the test saw it
			} catch (InterruptedException e) {
			}
		});
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		// A quiet microphone is listened to, and starts nothing
		assertTrue(Screen.sees(() -> microphone.reads > 10, 30000));
		assertFalse(shows(activity, Animations.ANIMATION_LISTEN[0]));
		assertTrue(played.isEmpty());

		microphone.level = 20000;
		assertTrue(Screen.sees(() -> shows(activity, Animations.ANIMATION_LISTEN[0]), 30000));
		microphone.level = 0;
		assertTrue(Screen.sees(() -> shows(activity, Animations.ANIMATION_TALK[0]) && !played.isEmpty(), 10000));
		heard.countDown();
		assertEquals(Voice.AUDIO_FREQUENCY_OUT[0], formats.get(0).getSampleRate());
		assertEquals(20000, ByteBuffer.wrap(played.get(0)).order(ByteOrder.LITTLE_ENDIAN).getShort(0));
	}

	@Test
	public void touchPlaysFramesSoundAndVibrationThenIdle() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Vibrator vibrator = activity.getSystemService(Vibrator.class);
		int[][] touches = {
			{R.id.ViewMainTouch1, Animations.ANIMATION_TOUCH[0], R.raw.a2},
			{R.id.ImageViewMainTouchIcon1, Animations.ANIMATION_TOUCH_ICON[0], R.raw.a9},
		};
		for (int[] touch : touches) {
			Screen.tap(activity, activity.findViewById(touch[0]));
			assertTrue(Screen.sees(() -> shadowOf(soundPool(activity)).wasResourcePlayed(touch[2]), 1000));
			assertArrayEquals(Options.VIBRATOR_POOL[touch[1]], shadowOf(vibrator).getPattern());
			assertTrue(Screen.sees(() -> shows(activity, touch[1]), 5000));
		}
		assertTrue(Screen.sees(() -> shows(activity, Animations.ANIMATION_WAIT), 10000));
	}

	@Test
	public void pianoKeysPlayTheirAnimations() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View keyboard = activity.findViewById(R.id.LinearLayoutMainPiano);
		assertEquals(View.GONE, keyboard.getVisibility());
		Screen.tap(activity, activity.findViewById(R.id.ImageViewMainPiano));
		assertTrue(Screen.sees(() -> keyboard.getVisibility() == View.VISIBLE, 1000));

		String[] keys = {"1_1", "1_2", "1_3", "1_4", "1_5", "1_6", "1_7", "1_8", "2_3", "2_4", "2_6", "2_7",
				"2_12", "2_13", "2_15", "2_16", "2_18", "2_19", "2_23", "2_24"};
		for (int i = 0; i < keys.length; i++) {
			int animation = i < 8 ? 10 + i : 18 + (i - 8) / 2;
			shadowOf(soundPool(activity)).clearPlayed();
			Screen.tap(activity, activity.findViewById(activity.getResources().getIdentifier("ViewMainPiano" + keys[i], "id", activity.getPackageName())));
			assertTrue(keys[i], shadowOf(soundPool(activity)).wasResourcePlayed(activity.getResources().getIdentifier("a" + animation, "raw", activity.getPackageName())));
			assertTrue(keys[i], Screen.sees(() -> shows(activity, animation), 5000));
		}
		Screen.tap(activity, activity.findViewById(R.id.ImageViewMainPiano));
		assertTrue(Screen.sees(() -> keyboard.getVisibility() == View.GONE, 1000));
	}

	@Test
	public void preferencesChangeVibrationOnReturn() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		Vibrator vibrator = activity.getSystemService(Vibrator.class);
		Screen.tap(activity, activity.findViewById(R.id.ViewMainTouch1));
		assertTrue(shadowOf(vibrator).isVibrating());

		// The settings icon MainActivity listens to lies under baum Main's
		Screen.tap(activity, activity.findViewById(R.id.ImageViewMainPreferences));
		assertTrue(Screen.sees(() -> shadowOf(activity).peekNextStartedActivity() != null, 1000));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserPreferencesActivity.class.getName(), intent.getComponent().getClassName());

		UserPreferencesActivity preferences = Robolectric.buildActivity(UserPreferencesActivity.class, intent).setup().get();
		assertEquals(1, preferences.getListView().getFooterViewsCount());
		((CheckBoxPreference) preferences.findPreference("Vibration")).setChecked(false);
		controller.pause().resume();
		Screen.tap(activity, activity.findViewById(R.id.ViewMainTouch1));
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	private static void assertOpensJokes(Intent intent) {
		assertEquals(VideoAd.class.getName(), intent.getComponent().getClassName());
		assertEquals(Hub.INTENT_POOL[5], intent.getStringExtra("ExtraActivityTarget"));
		assertEquals("jokes", intent.getStringExtra("ExtraCategory"));
	}

	@Test
	public void hubAndToolbarOpenGamesThroughVideoAd() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.ImageViewMainGameHub).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Hub.class.getName(), intent.getComponent().getClassName());
		for (boolean ads : new boolean[]{true, false}) {
			MyApplication.Ads = ads;
			Hub hub = Robolectric.buildActivity(Hub.class, intent).setup().get();
			ViewGroup rows = hub.findViewById(R.id.LinearLayoutHub);
			int pictures = 0;
			for (int row = 0; row < rows.getChildCount(); row++) {
				ViewGroup line = (ViewGroup) rows.getChildAt(row);
				for (int i = 0; i < line.getChildCount(); i++) {
					pictures += line.getChildAt(i).getTag() != null ? 1 : 0;
				}
			}
			assertEquals(ads ? 20 : 18, pictures);
			rows.findViewWithTag(5).performClick();
			assertOpensJokes(shadowOf(hub).getNextStartedActivity());
		}
		activity.findViewById(R.id.LinearLayoutToolbarGame).findViewWithTag(5).performClick();
		assertOpensJokes(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void quitOpensRatingFirstThenPostad() {
		for (Class<?> next : new Class<?>[]{Rating.class, Postad.class}) {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			activity.onBackPressed();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			assertTrue(activity.isFinishing());
		}
		MyApplication.Ads = false;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void levelMeasuredAtStartReachesVoice() throws Exception {
		Microphone microphone = Microphone.install();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.findViewById(R.id.ImageViewStart).performClick();
		Intent intent = shadowOf(start).getNextStartedActivity();
		while (!MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
			intent = shadowOf(start).getNextStartedActivity();
		}
		int auto = intent.getIntExtra("auto", -1);
		assertTrue("auto " + auto, auto < Voice.AMPLITUDE_LIMIT_MEDIUM);

		// A voice over the measured level but under the default limit is heard
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		microphone.level = (short) ((auto + Voice.AMPLITUDE_LIMIT_MEDIUM) / 2);
		assertTrue(Screen.sees(() -> shows(activity, Animations.ANIMATION_LISTEN[0]), 30000));
	}
}
