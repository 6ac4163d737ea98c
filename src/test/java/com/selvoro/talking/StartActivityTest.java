/*
 * Checks what StartActivity starts and releases. This covers the ad path to Pread and then
 * AppList, the way to MainActivity with a measured voice level, the direct way when ads are off,
 * the default banner's link, and the end of the level recording. Started activities are read from
 * the shadow, and later screens are built from those intents by hand.
 */
package com.selvoro.talking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioRecord;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvoro.Wait;
import com.selvoro.marketing.AppList;
import com.selvoro.marketing.Pread;
import com.selvoro.settings.MyApplication;
import com.selvoro.talking.baum.TalkingOrk.R;
import com.selvoro.util.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	@After
	public void adsBackOn() {
		MyApplication.Ads = true;
	}

	private static ImageView defaultBanner(Activity activity, int parentId) {
		LinearLayout parent = activity.findViewById(parentId);
		// The default banner is the first child of the first FrameLayout in the ad row. The casts
		// fail if the layout is arranged differently.
		return (ImageView) ((FrameLayout) parent.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void startShowsBannerThenPreadThenAppList() {
		ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
		StartActivity activity = controller.get();
		assertNotNull(activity.findViewById(R.id.WebViewAdStart1));
		assertNotNull(activity.findViewById(R.id.WebViewAdStart2));

		// Adshandy and AdMob both answer "no ad": the default banner stays.
		ImageView banner = defaultBanner(activity, R.id.LinearLayoutStartAd);
		assertEquals(View.VISIBLE, banner.getVisibility());

		// Pread is started for a result, so it is read with getNextStartedActivityForResult rather
		// than from the plain started list.
		ShadowActivity.IntentForResult preadIntent = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Pread.class.getName(), preadIntent.intent.getComponent().getClassName());

		Pread pread = Robolectric.buildActivity(Pread.class, preadIntent.intent).setup().get();
		assertTrue("Pread closes without an ad", Wait.until(pread::isFinishing, 8000));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pread).getResultCode());

		// The canceled result Pread gave is passed back by hand, and StartActivity answers it by
		// starting AppList.
		shadowOf(activity).receiveResult(preadIntent.intent, Activity.RESULT_CANCELED, null);
		Intent appList = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppList.class.getName(), appList.getComponent().getClassName());
		assertEquals("FirstAd", appList.getStringExtra("CallBy"));
	}

	@Test
	public void startImageOrBackOpensMainWithVoiceLevel() {
		// Way 0 clicks the start image and way 1 presses back; both must end in MainActivity.
		for (int way = 0; way < 2; way++) {
			StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
			if (way == 0) {
				activity.findViewById(R.id.ImageViewStart).performClick();
			} else {
				activity.onBackPressed();
			}
			Intent main = shadowOf(activity).getNextStartedActivity();
			// Other activities may be started first, so intents are skipped until MainActivity's
			// appears.
			while (main != null && !MainActivity.class.getName().equals(main.getComponent().getClassName())) {
				main = shadowOf(activity).getNextStartedActivity();
			}
			assertNotNull(main);
			int auto = main.getIntExtra("auto", -1);
			// The measured level reaches MainActivity as the int extra auto, and it must fall
			// within this range.
			assertTrue("auto " + auto, auto >= 5520 && auto <= 22000);
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void withoutAdsStartGoesStraightToMain() {
		MyApplication.Ads = false;
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Without ads, no banner step or Pread comes first: the first started intent is
		// MainActivity.
		Intent main = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void defaultBannerOpensPublisherPage() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Intents started during setup are dropped, so the next one read comes from the banner
		// click.
		shadowOf(activity).clearNextStartedActivities();
		Intent store = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(Store.getPublisherLink()));
		ResolveInfo resolveInfo = new ResolveInfo();
		resolveInfo.activityInfo = new ActivityInfo();
		resolveInfo.activityInfo.packageName = "store";
		resolveInfo.activityInfo.name = "store.Main";
		// Robolectric's package manager has no activity for the publisher link, so one is
		// registered for its view intent.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, resolveInfo);

		defaultBanner(activity, R.id.LinearLayoutStartAd).performClick();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Store.getPublisherLink(), opened.getDataString());
	}

	@Test
	public void leavingEndsTheLevelRecordingAndReleasesItsRecorder() {
		Microphone microphone = Microphone.install();
		// Left while its thread reads the level, then at once after the start
		for (int way = 0; way < 2; way++) {
			ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).create().start();
			if (way == 0) {
				// More than one read shows the recording thread is running. Way 1 skips this wait
				// and stops at once.
				assertTrue(Wait.until(() -> microphone.reads > 1, 5000));
			}
			controller.stop();
			int count = way + 1;
			// Each way adds one recorder, so count is way + 1. The newest recorder must end
			// uninitialized, that is released.
			assertTrue("way " + way, Wait.until(() -> microphone.recorders.size() == count && microphone.recorders.get(count - 1).getState() == AudioRecord.STATE_UNINITIALIZED, 5000));
			// Half a second covers any read still in progress, so false here means no recorder was
			// released while being read.
			assertFalse("way " + way, Wait.until(() -> microphone.releasedInRead, 500));	// a read takes 100 ms
			controller.destroy();
		}
	}
}
