/*
 * Follows VideoAd as it hands off from one provider activity to the next until the target screen
 * opens. Before each test the network is Wi-Fi and the static lock timeLocked is cleared, and the
 * private fields and setData are reached by reflection. The tests cover the full fallback order
 * and the extra carried to the target, the skip while locked or with ads off, a single provider
 * start after a screen turn or at the timeout, and how a server answer is parsed.
 */
package com.selvoro.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.selvoro.Wait;
import com.selvoro.settings.MyApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
	private static final String TARGET = AppPreview.class.getName();

	@Before
	public void wifiAndUnlocked() throws Exception {
		// Robolectric's default network has no type name, which a device's always has.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
		// Only the type name is missing from the shadow's network, so it is set by reflection on
		// the real field.
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		unlock();
	}

	private static void unlock() throws Exception {
		// Zero in timeLocked lets VideoAd show providers again.
		field("timeLocked").set(null, 0L);
	}

	@After
	public void adsBackOn() {
		MyApplication.Ads = true;
	}

	private static Field field(String name) throws Exception {
		Field field = VideoAd.class.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static Intent start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoAd.class);
		intent.putExtra(VideoAd.EXTRA_ACTIVITY_TARGET, TARGET);
		intent.putExtra("ExtraCategory", "jokes");
		return intent;
	}

	/**
	 * Lets each activity of the walk run until it leaves, as Android would, and returns the
	 * intent of the first one that is not a provider (null if none).
	 */
	@SuppressWarnings("unchecked")
	private static Intent walk(ActivityController<? extends Activity> controller, List<String> walked) throws Exception {
		// Each step waits up to 8 seconds for the activity to finish, takes the intent it started
		// and destroys it as Android would, then stops at the target or at no intent, or else
		// records the class and builds it with that intent.
		while (true) {
			Activity activity = controller.get();
			assertTrue(activity.getClass().getName() + " leaves", Wait.until(activity::isFinishing, 8000));
			Intent next = shadowOf(activity).getNextStartedActivity();
			controller.pause().stop().destroy();
			if (next == null || TARGET.equals(next.getComponent().getClassName())) {
				return next;
			}
			walked.add(next.getComponent().getClassName());
			controller = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup();
		}
	}

	@Test
	public void walksFallbackProvidersThenOpensTargetWithItsExtra() throws Exception {
		List<String> walked = new ArrayList<>();
		// With no server answer the walk goes through every fallback provider in this fixed order
		// before reaching the target.
		Intent target = walk(Robolectric.buildActivity(VideoAd.class, start()).setup(), walked);
		assertEquals(Arrays.asList(YuMe.class.getName(), BrightRoll.class.getName(), Viewster.class.getName(), AdMobInterstitial.class.getName(),
				AdColony.class.getName(), Vungle.class.getName(), Applifier.class.getName(), Kaufcom.class.getName()), walked);
		assertEquals("jokes", target.getStringExtra("ExtraCategory"));

		// Locked for a while after that walk, and never shown with Ads off: straight to the target.
		for (int way = 0; way < 2; way++) {
			if (way == 1) {
				unlock();
				MyApplication.Ads = false;
			}
			walked.clear();
			target = walk(Robolectric.buildActivity(VideoAd.class, start()).setup(), walked);
			assertTrue(walked.isEmpty());
			assertEquals("jokes", target.getStringExtra("ExtraCategory"));
		}
	}

	private static void startsOnlyYuMe(Activity host) {
		// The host must have finished and started exactly one activity, the first provider of the
		// walk; a second pending intent would fail the null check.
		assertTrue(host.isFinishing());
		assertEquals(YuMe.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	@Test
	public void answerAfterTurningOrAtTheTimeoutStartsOneProvider() throws Exception {
		// The server's answer comes when the test runs the download.
		List<Runnable> downloads = new ArrayList<>();
		// Downloads are queued instead of run, so the test chooses when the server answer arrives.
		ShadowPausedAsyncTask.overrideExecutor(downloads::add);
		// Turned before the answer came: only the new screen walks on.
		ActivityController<VideoAd> controller = Robolectric.buildActivity(VideoAd.class, start()).setup().recreate();
		downloads.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		startsOnlyYuMe(controller.get());

		unlock();
		downloads.clear();
		controller = Robolectric.buildActivity(VideoAd.class, start()).setup();
		downloads.forEach(Runnable::run);
		// The five-second timeout comes due after the answer, before either is handled.
		Thread.sleep(5500);
		shadowOf(Looper.getMainLooper()).idle();
		startsOnlyYuMe(controller.get());
	}

	/**
	 * The server's answer, as VideoAd takes it: the walk starts afresh at its first name.
	 */
	private static Intent serve(String answer) throws Exception {
		// Ads off makes the host forward straight to the target, and that intent is discarded so
		// the next one read comes from setData.
		MyApplication.Ads = false;
		Activity host = Robolectric.buildActivity(VideoAd.class, start()).setup().get();
		shadowOf(host).getNextStartedActivity();
		((List<?>) field("providerPool").get(null)).clear();
		field("provider").set(null, 0);
		Method setData = VideoAd.class.getDeclaredMethod("setData", String.class);
		setData.setAccessible(true);
		setData.invoke(host, answer);
		return shadowOf(host).getNextStartedActivity();
	}

	@Test
	public void serverAnswerSkipsUnknownNamesSetsItsLockAndVideoAdEmptyEndsTheWalk() throws Exception {
		// Names that are not known classes are skipped, so Vungle comes first, and
		// "timelocked:120" sets a lock in seconds.
		Intent first = serve("com.selvoro.marketing.Unknown," + Vungle.class.getName() + ",timelocked:120");
		assertEquals(Vungle.class.getName(), first.getComponent().getClassName());
		long lock = (Long) field("timeLocked").get(null) - System.currentTimeMillis();
		// The lock is 120 seconds, 120000 ms, ahead of the moment it was set, so the time left
		// must lie just under that, within 110000 to 120000.
		assertTrue("lock " + lock, lock > 110000 && lock <= 120000);
		List<String> walked = new ArrayList<>();
		// After Vungle the walk reaches the target directly, so nothing is recorded.
		assertEquals(TARGET, walk(Robolectric.buildActivity(Vungle.class, first).setup(), walked).getComponent().getClassName());
		assertTrue(walked.isEmpty());

		first = serve(VideoAdEmpty.class.getName() + "," + Vungle.class.getName());
		// VideoAdEmpty ends the walk and goes to the target, even though Vungle follows it in the
		// answer.
		assertEquals(TARGET, walk(Robolectric.buildActivity(VideoAdEmpty.class, first).setup(), walked).getComponent().getClassName());
		assertTrue(walked.isEmpty());

		// A lock without a number locks nothing.
		unlock();
		assertEquals(Vungle.class.getName(), serve(Vungle.class.getName() + ",timelocked:").getComponent().getClassName());
		assertEquals(0L, field("timeLocked").get(null));
	}
}
