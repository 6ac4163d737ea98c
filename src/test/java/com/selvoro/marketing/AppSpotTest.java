/*
 * Starts AppSpot and AppSpotIntern in an empty activity with no delay and, once each has set an
 * image, checks that both show the all_clear drawable and have no click listener. It then makes
 * AppPreview's WebView report a load error and checks that the negative button of the retry dialog
 * finishes the screen.
 */
package com.selvoro.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.selvoro.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppSpotTest {

	@Test
	public void spotsWithoutImageShowClearWithoutClickAndAppPreviewOffersRetry() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView spot = new ImageView(activity);
		ImageView intern = new ImageView(activity);
		// DELAY_NONE starts loading at once; the image is still set later, so the loop below waits
		// for it.
		new AppSpot(activity, spot, "TalkingMain1").start(AppSpot.DELAY_NONE);
		assertTrue(AppSpotIntern.isAvailable(activity));
		new AppSpotIntern(activity, intern, "TalkingMain2").start(AppSpot.DELAY_NONE);
		for (ImageView view : new ImageView[] { spot, intern }) {
			assertTrue(Wait.until(() -> view.getDrawable() != null, 8000));
			// The bitmap's source resource id shows the spot fell back to the clear image rather
			// than an ad.
			assertEquals(R.drawable.all_clear, shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId());
			assertFalse(view.hasOnClickListeners());
		}

		AppPreview appPreview = Robolectric.buildActivity(AppPreview.class).setup().get();
		ViewGroup layout = (ViewGroup) ((ViewGroup) appPreview.findViewById(android.R.id.content)).getChildAt(0);
		WebView webView = (WebView) layout.getChildAt(0);
		// Error code -2 is the WebViewClient host-lookup failure, which makes AppPreview show its
		// retry dialog.
		shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "no network", "http://apppreview.android.appmaker.example/");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The finish triggered by the button is posted to the main looper, so the looper must run
		// before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(appPreview.isFinishing());
	}
}
