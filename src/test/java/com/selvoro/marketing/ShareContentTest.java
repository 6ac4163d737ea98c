/*
 * Checks the two share buttons of the kids paint screen. Each must show a picture and be laid out
 * on screen, must start nothing while its app is absent, and once that package is installed must
 * send the drawing as a JPEG file to that package only. The class runs with native graphics and a
 * SurfaceView shadow from the paint test so that the drawing can be rendered and encoded.
 */
package com.selvoro.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.selvoro.Wait;
import com.selvoro.inapp.kidspaint.KidsPaintActivity;
import com.selvoro.inapp.kidspaint.KidsPaintActivityTest;
import com.selvoro.inapp.kidspaint.R;
import com.selvoro.talking.Screen;

import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = KidsPaintActivityTest.ShadowShownSurfaceView.class)
public class ShareContentTest {

	@Test
	public void kidsPaintButtonsShowAPictureAndSendTheDrawingOnlyToTheirInstalledApp() throws Exception {
		KidsPaintActivity activity = Robolectric.buildActivity(KidsPaintActivity.class).setup().get();
		int[] ids = { R.id.ImageViewKidsPaintShareContent1, R.id.ImageViewKidsPaintShareContent2 };
		String[] apps = { "com.whatsapp", "com.facebook.katana" };
		for (int i = 0; i < ids.length; i++) {
			ImageView button = activity.findViewById(ids[i]);
			// Running the main looper lets layout and image loading finish before size and
			// drawable are checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertNotNull(button.getDrawable());
			// Screen.tap needs a view that is shown with a real size, otherwise the tap would land
			// nowhere.
			assertTrue(button.isShown() && button.getWidth() > 0 && button.getHeight() > 0);

			Screen.tap(activity, button);
			shadowOf(Looper.getMainLooper()).idle();
			// With no matching package installed the tap starts no activity at all.
			assertNull(shadowOf(activity).getNextStartedActivity());

			PrePostAdTest.install(apps[i], apps[i]);
			Screen.tap(activity, button);
			// The picture is written before the share is started, so the intent can come later; it
			// waits up to 5 seconds.
			assertTrue(Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000));
			Intent send = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, send.getAction());
			assertEquals(apps[i], send.getPackage());
			assertEquals("image/jpeg", send.getType());
			// The stream extra is a Uri whose path is the saved file, and decoding it proves it
			// holds a readable image.
			try (FileInputStream picture = new FileInputStream(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath())) {
				assertNotNull(BitmapFactory.decodeStream(picture));
			}
		}
	}
}
