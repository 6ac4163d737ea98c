/*
 * Opens AppList as if it were called from the talking app, waits until loading ends without a
 * connection, and checks the message shown and that the close button works. It then installs one
 * own app so that OfferWall has content, and checks the row it lists, that its first store row
 * opens AppList marked as called by OfferWall, and that it closes.
 */
package com.selvoro.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoro.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppListOfferWallTest {

	@Test
	public void appListAndOfferWallShowWhatTheyHaveAndClose() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppList.class).putExtra("CallBy", "Talking");
		AppList appList = Robolectric.buildActivity(AppList.class, intent).setup().get();
		// Loading has finished once the progress bar is gone; the wait is up to 8 seconds because
		// the list is fetched away from the main thread.
		assertTrue(Wait.until(() -> appList.findViewById(R.id.ProgressBarAppList).getVisibility() == View.GONE, 8000));
		TextView said = (TextView) ((LinearLayout) appList.findViewById(R.id.LinearLayoutAppListContainer)).getChildAt(0);
		assertEquals(appList.getString(R.string.otherapps_no_connection), said.getText().toString());
		appList.findViewById(R.id.ImageViewAppListClose).performClick();
		assertTrue(appList.isFinishing());

		// OfferWall counts as available only once an own app is installed, as the following
		// assertion shows.
		PrePostAdTest.install("com.selvoro.kids.piano", "Piano");
		assertTrue(OfferWall.isAvailable(appList));
		OfferWall offerWall = Robolectric.buildActivity(OfferWall.class).setup().get();
		LinearLayout ownApps = offerWall.findViewById(R.id.LinearLayoutOfferWallOwnApps);
		assertEquals(1, ownApps.getChildCount());
		assertEquals("Piano", ((TextView) ownApps.getChildAt(0)).getText().toString());
		((LinearLayout) offerWall.findViewById(R.id.LinearLayoutOfferWallStoreApps)).getChildAt(0).performClick();
		Intent more = shadowOf(offerWall).getNextStartedActivity();
		assertEquals(AppList.class.getName(), more.getComponent().getClassName());
		// The CallBy extra tells AppList which screen sent the user, here "OfferWall" instead of
		// "Talking".
		assertEquals("OfferWall", more.getStringExtra("CallBy"));
		offerWall.findViewById(R.id.ImageViewOfferWallClose).performClick();
		assertTrue(offerWall.isFinishing());
	}
}
