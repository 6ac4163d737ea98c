/*
 * Drives MainActivity and the screens around it under Robolectric with native graphics, so decoded
 * frames have real pixels. Activities come from Screen.start and are torn down after each test.
 * Screen.tap sends touches through the window, and Screen.sees runs the main looper until a state
 * holds. An animation is recognised by colour: shows compares one pixel of the ImageView's bitmap
 * with the first frame in that animation's asset folder. Sound and vibration are read from the
 * SoundPool and Vibrator shadows, and audio goes in through Microphone and out through
 * ShadowAudioTrack listeners.
 */
package com.selvoro.talking;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.ImageView;

import com.selvoro.marketing.Postad;
import com.selvoro.marketing.Rating;
import com.selvoro.marketing.VideoAd;
import com.selvoro.settings.MyApplication;
import com.selvoro.talking.baum.TalkingOrk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

	@After
	public void destroyAndAdsBackOn() {
		Screen.destroyStarted();
		MyApplication.Ads = true;
	}

	/**
	 * Indexed by animation number, so its size covers every animation up to the listen one. A 0
	 * marks a colour not yet decoded.
	 */
	private final int[] colours = new int[Animations.ANIMATION_LISTEN[0] + 1];

	/** Whether the character shows a frame of that animation: its frames have one colour each. */
	private boolean shows(Activity activity, int animation) throws Exception {
		if (colours[animation] == 0) {
			String folder = "anims/main/" + animation;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;	// as FrameAnimation decodes them
			// Decodes the first file the asset list returns for the folder and keeps its pixel at
			// (1, 1), so each animation is read only once.
			colours[animation] = BitmapFactory.decodeStream(activity.getAssets().open(folder + "/" + activity.getAssets().list(folder)[0]), null, options).getPixel(1, 1);
		}
		Drawable drawable = ((ImageView) activity.findViewById(R.id.ImageViewMainAnimation)).getDrawable();
		// Anything other than a BitmapDrawable, such as no image yet, counts as not showing.
		return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getPixel(1, 1) == colours[animation];
	}

	private static MainActivity main() {
		return Screen.start(MainActivity.class, null).get();
	}

	@Test
	public void talksBackWhatItHearsInAnotherVoice() throws Exception {
		Microphone microphone = Microphone.install();
		List<String> played = new CopyOnWriteArrayList<String>();
		CountDownLatch heard = new CountDownLatch(1);
		// Each played buffer adds its sample rate and its first 16-bit little-endian sample. The
		// listener then blocks the playing thread until the test has checked, so the talk
		// animation stays on screen meanwhile.
		ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> {
			played.add(format.getSampleRate() + " " + ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getShort(0));
			try {
				heard.await(20, TimeUnit.SECONDS);	// plays until the test saw it
			} catch (InterruptedException e) {
			}
		});
		MainActivity activity = main();

		// A quiet microphone is listened to, and starts nothing
		assertTrue(Screen.sees(() -> microphone.reads > 10, 30000));
		assertFalse(shows(activity, Animations.ANIMATION_LISTEN[0]));
		assertTrue(played.isEmpty());

		microphone.level = 20000;
		assertTrue(Screen.sees(() -> shows(activity, Animations.ANIMATION_LISTEN[0]), 30000));
		microphone.level = 0;
		// Dropping back to silence ends the recording. The app should then play it back while
		// showing the talk animation.
		assertTrue(Screen.sees(() -> shows(activity, Animations.ANIMATION_TALK[0]) && !played.isEmpty(), 10000));
		heard.countDown();
		// Playback runs at the first output frequency, and its first sample is the loud level that
		// started the recording.
		assertEquals(Voice.AUDIO_FREQUENCY_OUT[0] + " 20000", played.get(0));
	}

	@Test
	public void touchPlaysFramesSoundAndVibrationThenIdle() throws Exception {
		MainActivity activity = main();
		Vibrator vibrator = activity.getSystemService(Vibrator.class);
		SoundPool soundPool = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "sound"), "soundPool");
		// Each zone, tapped at its middle through what lies over it, then a touch icon
		for (int i = 0; i <= Animations.ANIMATION_TOUCH.length; i++) {
			// The loop runs one step past the touch zones, and that last step taps the touch icon
			// instead.
			boolean zone = i < Animations.ANIMATION_TOUCH.length;
			int animation = zone ? Animations.ANIMATION_TOUCH[i] : Animations.ANIMATION_TOUCH_ICON[0];
			// Each animation has a raw sound named "a" followed by its number.
			int sound = activity.getResources().getIdentifier("a" + animation, "raw", activity.getPackageName());
			Screen.tap(activity, activity.findViewById(zone ? activity.getResources().getIdentifier("ViewMainTouch" + (i + 1), "id", activity.getPackageName()) : R.id.ImageViewMainTouchIcon1));
			assertTrue("a" + animation, Screen.sees(() -> shadowOf(soundPool).wasResourcePlayed(sound), 1000));
			assertArrayEquals(Options.VIBRATOR_POOL[animation], shadowOf(vibrator).getPattern());
			assertTrue(Screen.sees(() -> shows(activity, animation), 5000));
		}
		// Once the touch animations end, the character is expected to return to the wait
		// animation.
		assertTrue(Screen.sees(() -> shows(activity, Animations.ANIMATION_WAIT), 10000));
	}

	@Test
	public void pianoKeysPlayTheirAnimations() throws Exception {
		MainActivity activity = main();
		View keyboard = activity.findViewById(R.id.LinearLayoutMainPiano);
		Screen.tap(activity, activity.findViewById(R.id.ImageViewMainPiano));
		assertTrue(Screen.sees(() -> keyboard.getVisibility() == View.VISIBLE, 1000));

		String[] keys = "1_1 1_2 1_3 1_4 1_5 1_6 1_7 1_8 2_3 2_4 2_6 2_7 2_12 2_13 2_15 2_16 2_18 2_19 2_23 2_24".split(" ");
		for (int i = 0; i < keys.length; i++) {
			// The first eight keys play animations 10 to 17. After that the keys go in pairs: i =
			// 8 and 9 give 18 + 0 = 18, and i = 18 and 19 give 18 + 5 = 23.
			int animation = i < 8 ? 10 + i : 18 + (i - 8) / 2;
			Screen.tap(activity, activity.findViewById(activity.getResources().getIdentifier("ViewMainPiano" + keys[i], "id", activity.getPackageName())));
			assertTrue(keys[i], Screen.sees(() -> shows(activity, animation), 5000));
		}
		// A second tap on the piano icon hides the keyboard again.
		Screen.tap(activity, activity.findViewById(R.id.ImageViewMainPiano));
		assertTrue(Screen.sees(() -> keyboard.getVisibility() == View.GONE, 1000));
	}

	@Test
	public void preferencesChangeVibrationOnReturn() throws Exception {
		ActivityController<MainActivity> controller = Screen.start(MainActivity.class, null);
		MainActivity activity = controller.get();
		Vibrator vibrator = activity.getSystemService(Vibrator.class);
		Screen.tap(activity, activity.findViewById(R.id.ViewMainTouch1));
		assertTrue(shadowOf(vibrator).isVibrating());

		// The settings icon MainActivity listens to lies under baum Main's
		Screen.tap(activity, activity.findViewById(R.id.ImageViewMainPreferences));
		// The tap is handled on the looper, so the started intent appears only after Screen.sees
		// has run those tasks.
		assertTrue(Screen.sees(() -> shadowOf(activity).peekNextStartedActivity() != null, 1000));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserPreferencesActivity.class.getName(), intent.getComponent().getClassName());

		UserPreferencesActivity preferences = Screen.start(UserPreferencesActivity.class, intent).get();
		assertEquals(1, preferences.getListView().getFooterViewsCount());
		((CheckBoxPreference) preferences.findPreference("Vibration")).setChecked(false);
		// Pausing and resuming MainActivity makes it read the changed preference, so the same tap
		// no longer vibrates.
		controller.pause().resume();
		Screen.tap(activity, activity.findViewById(R.id.ViewMainTouch1));
		assertFalse(shadowOf(vibrator).isVibrating());
	}

	/**
	 * Jokes is the game at index 5. It opens through VideoAd, with its target and category carried
	 * as extras.
	 */
	private static void assertOpensJokes(Intent intent) {
		assertEquals(VideoAd.class.getName(), intent.getComponent().getClassName());
		assertEquals(Hub.INTENT_POOL[5], intent.getStringExtra("ExtraActivityTarget"));
		assertEquals("jokes", intent.getStringExtra("ExtraCategory"));
	}

	@Test
	public void framesLoadInTheBackgroundAndPlayPingPongClosingEachAsset() throws Exception {
		Activity activity = Screen.start(Activity.class, null).get();
		FrameAnimation frameAnimation = new FrameAnimation(activity, new ImageView(activity), "main");
		// Even with no listener set, loading must end and close the loading dialog it shows.
		frameAnimation.loadResourceBackground();	// with no listener
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(Screen.sees(() -> !loading.isShowing(), 5000));

		// An animation of a single frame, back and forth; no frame's asset stays open
		List<List<String>> pool = ReflectionHelpers.getField(frameAnimation, "imagePool");
		// Cutting animation 7 down to its first frame makes the ping-pong play repeat one frame
		// and slide often.
		pool.set(7, pool.get(7).subList(0, 1));
		AssetManager assets = activity.getAssets();
		List<Integer> open = new ArrayList<Integer>();
		// mNumRefs is the AssetManager's reference count. It is recorded once before play and
		// again on each frame slide.
		open.add(ReflectionHelpers.getField(assets, "mNumRefs"));
		frameAnimation.setOnFrameAnimationListener(new FrameAnimation.OnFrameAnimationListener() {
			public void onSlide(int currentFrame) { open.add(ReflectionHelpers.getField(assets, "mNumRefs")); }
			public void onAnimationFinish(int animation) { }
			public void onResourceLoaded() { }
		});
		frameAnimation.play(7, FrameAnimation.PINGPONG);
		// More than three entries means at least three slides were seen.
		assertTrue(Screen.sees(() -> open.size() > 3, 3000));
		frameAnimation.stop();
		for (int i = 1; i < open.size(); i++) {
			// Each count may stay the same or fall, but never rise; a rise would mean a frame's
			// asset was left open.
			assertTrue(open.toString(), open.get(i) <= open.get(i - 1));	// a finalizer may close an older one
		}
	}

	@Test
	public void hubAndToolbarOpenGamesThroughVideoAd() {
		MainActivity activity = main();
		activity.findViewById(R.id.ImageViewMainGameHub).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Hub.class.getName(), intent.getComponent().getClassName());
		// The hub is built twice from the same intent, once with ads on and once with them off.
		// With ads the pictures are tagged 0 to 19, and without ads 0 to 17.
		for (boolean ads : new boolean[]{true, false}) {
			MyApplication.Ads = ads;
			Hub hub = Screen.start(Hub.class, intent).get();
			View pictures = hub.findViewById(R.id.LinearLayoutHub);	// tagged 0 to count - 1
			assertNotNull(pictures.findViewWithTag(ads ? 19 : 17));
			assertNull(pictures.findViewWithTag(ads ? 20 : 18));
			pictures.findViewWithTag(5).performClick();
			assertOpensJokes(shadowOf(hub).getNextStartedActivity());
		}
		// The game toolbar on MainActivity opens the same game through the same tag.
		activity.findViewById(R.id.LinearLayoutToolbarGame).findViewWithTag(5).performClick();
		assertOpensJokes(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void quitOpensRatingFirstThenPostad() {
		// Two quits run in one test: the first expects Rating and the second Postad. The choice
		// therefore depends on state kept across MainActivity instances.
		for (Class<?> next : new Class<?>[]{Rating.class, Postad.class}) {
			MainActivity activity = main();
			activity.onBackPressed();
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The positive button's work runs on the main looper, so the looper is drained before
			// the started activity is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(next.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			assertTrue(activity.isFinishing());
		}
		MyApplication.Ads = false;
		MainActivity activity = main();
		activity.onBackPressed();
		// Without ads, back finishes at once and starts nothing.
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void levelMeasuredAtStartReachesVoice() throws Exception {
		Microphone microphone = Microphone.install();
		StartActivity start = Screen.start(StartActivity.class, null).get();
		start.findViewById(R.id.ImageViewStart).performClick();
		Intent intent = shadowOf(start).getNextStartedActivity();	// the last one, MainActivity
		int auto = intent.getIntExtra("auto", -1);
		// The level measured while the microphone sits at its level of 0 must be above 0 and below
		// the medium limit.
		assertTrue("auto " + auto, auto > 0 && auto < Voice.AMPLITUDE_LIMIT_MEDIUM);

		// A voice between the measured level and the default limit is heard
		MainActivity activity = Screen.start(MainActivity.class, intent).get();
		// The integer mean of auto and the limit lies strictly between them, because auto is below
		// the limit. Hearing it shows that the level passed in lowered the threshold.
		microphone.level = (short) ((auto + Voice.AMPLITUDE_LIMIT_MEDIUM) / 2);
		assertTrue(Screen.sees(() -> shows(activity, Animations.ANIMATION_LISTEN[0]), 30000));
	}
}
