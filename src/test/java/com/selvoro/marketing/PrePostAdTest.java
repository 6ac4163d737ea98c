/*
 * Offers install, a helper that registers a package with a label in the shadow package manager so
 * that other tests can make app-based features available. The test checks that Pread and Postad,
 * with no ad image, each finish with RESULT_CANCELED, and that once an own app is installed Postad
 * starts OfferWall and finishes.
 */
package com.selvoro.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.selvoro.Wait;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrePostAdTest {

	/**
	 * Installs an app on the device.
	 */
	static void install(String packageName, String label) {
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = packageName;
		packageInfo.applicationInfo = new ApplicationInfo();
		packageInfo.applicationInfo.packageName = packageName;
		// nonLocalizedLabel is the label the package manager reports, which is the text OfferWall
		// shows for the app.
		packageInfo.applicationInfo.nonLocalizedLabel = label;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
	}

	@Test
	public void withoutAdImageEachClosesCanceledAndPostadPrefersOfferWall() {
		for (Class<? extends Activity> type : Arrays.asList(Pread.class, Postad.class)) {
			Activity activity = Robolectric.buildActivity(type).setup().get();
			// Closing happens asynchronously, so it waits up to 8 seconds for finishing before
			// reading the result code.
			assertTrue(type.getName() + " closes", Wait.until(activity::isFinishing, 8000));
			assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
		}

		install("com.selvoro.kids.piano", "Piano");
		Postad postad = Robolectric.buildActivity(Postad.class).setup().get();
		// An installed own app makes OfferWall available, and Postad hands over to it instead of
		// closing with nothing.
		assertEquals(OfferWall.class.getName(), shadowOf(postad).getNextStartedActivity().getComponent().getClassName());
		assertTrue(postad.isFinishing());
	}
}
