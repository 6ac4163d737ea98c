/*
 * Tests the in-app slide show viewer, reached the way the app reaches it: a Hub entry opens the
 * video ad screen, which then opens the viewer. A custom WebView shadow records every postUrl
 * call, so the tests can see the main page being posted with its screen-size body, while loadUrl
 * calls are read from Robolectric's own WebView shadow. The tests call the viewer's WebViewClient
 * by hand to check the navigation bar, stepping through items, the retry dialog on load errors,
 * and which links stay inside the viewer. fromHub changes the global ads flag, so it is set back
 * on after each test.
 */
package com.selvoro.inapp.slideshowviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvoro.marketing.VideoAd;
import com.selvoro.settings.MyApplication;
import com.selvoro.talking.Hub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SlideShowViewerActivityTest.ShadowPostWebView.class)
public class SlideShowViewerActivityTest {

	/** ShadowWebView that also records postUrl. */
	@Implements(WebView.class)
	public static class ShadowPostWebView extends ShadowWebView {
		/**
		 * postedUrl and postedData keep only the last post, while posts counts all of them. The
		 * count tells a fresh main-page post apart from plain loads.
		 */
		String postedUrl;
		String postedData;
		int posts;

		@Implementation
		protected void postUrl(String url, byte[] postData) {
			postedUrl = url;
			postedData = new String(postData);
			posts++;
		}
	}

	private static final String SLIDE = "http://slideshowviewer.android.appmaker.example/android/content/slideshowviewer/show.pl?category=Shop1&id=7";

	@After
	public void adsBackOn() {
		// Restores the global ads flag, which fromHub and some tests switch off, so the next test
		// starts with ads on.
		MyApplication.Ads = true;
	}

	private static SlideShowViewerActivity fromHub(String category) {
		Hub hub = Robolectric.buildActivity(Hub.class).setup().get();
		// Clicks each Hub entry whose pool row has exactly two items and whose second item is the
		// category. The entry view is found by its index used as its tag.
		for (int i = 0; i < Hub.INTENT_EXTRA_POOL.length; i++) {
			if (Hub.INTENT_EXTRA_POOL[i].length == 2 && Hub.INTENT_EXTRA_POOL[i][1].equals(category)) {
				hub.findViewById(android.R.id.content).findViewWithTag(i).performClick();
			}
		}
		// Ads are off only while the video ad screen is built, so that its next started activity
		// is the viewer intent used on the last line. The flag goes back on right after.
		MyApplication.Ads = false;
		VideoAd videoAd = Robolectric.buildActivity(VideoAd.class, shadowOf(hub).getNextStartedActivity()).setup().get();
		MyApplication.Ads = true;
		return Robolectric.buildActivity(SlideShowViewerActivity.class, shadowOf(videoAd).getNextStartedActivity()).setup().get();
	}

	private static WebView webView(SlideShowViewerActivity activity) {
		return activity.findViewById(R.id.WebViewInAppSlideShowViewer);
	}

	private static ShadowPostWebView shadow(SlideShowViewerActivity activity) {
		return Shadow.extract(webView(activity));
	}

	@Test
	public void eachHubEntryPostsItsMainPageWithTheScreenSize() {
		for (String category : new String[] { "Shop1", "Space1", "Comic1" }) {
			SlideShowViewerActivity activity = fromHub(category);
			ShadowPostWebView shadow = shadow(activity);
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			// Opening the viewer posts exactly once. The URL must end with "=" plus the category,
			// and the body must start with version 1 and the display's width and height in pixels,
			// followed by the density.
			assertEquals(1, shadow.posts);
			assertTrue(shadow.postedUrl, shadow.postedUrl.startsWith("http://slideshowviewer.android.appmaker.example/") && shadow.postedUrl.endsWith("=" + category));
			assertTrue(shadow.postedData, shadow.postedData.startsWith("version=1&width=" + metrics.widthPixels + "&height=" + metrics.heightPixels + "&density="));
		}
	}

	@Test
	public void slidesStepByItemAndMenuReturnsToTheMainPage() {
		SlideShowViewerActivity activity = fromHub("Shop1");
		ShadowPostWebView shadow = shadow(activity);
		WebViewClient client = shadow.getWebViewClient();
		View navigation = activity.findViewById(R.id.LinearLayoutInAppSlideShowViewerNav);
		// Starting the main page hides the navigation bar; starting a slide page shows it.
		client.onPageStarted(webView(activity), shadow.postedUrl, null);
		assertEquals(View.GONE, navigation.getVisibility());

		// A slide link is handled by the viewer itself: the client returns true and loads the link
		// in the same WebView.
		assertTrue(client.shouldOverrideUrlLoading(webView(activity), SLIDE));
		assertEquals(SLIDE, shadow.getLastLoadedUrl());
		client.onPageStarted(webView(activity), SLIDE, null);
		assertEquals(View.VISIBLE, navigation.getVisibility());

		activity.findViewById(R.id.ImageViewInAppSlideShowViewerNavNext).performClick();
		// Next and previous load the slide address with an item parameter: two nexts give 1 and
		// then 2, and one previous steps back to 1.
		assertEquals(SLIDE + "&item=1", shadow.getLastLoadedUrl());
		activity.findViewById(R.id.ImageViewInAppSlideShowViewerNavNext).performClick();
		assertEquals(SLIDE + "&item=2", shadow.getLastLoadedUrl());
		activity.findViewById(R.id.ImageViewInAppSlideShowViewerNavPrev).performClick();
		assertEquals(SLIDE + "&item=1", shadow.getLastLoadedUrl());

		activity.findViewById(R.id.ImageViewInAppSlideShowViewerNavMenu).performClick();
		// Menu posts the main page again rather than loading it, so posts becomes 2. When that
		// page is then recorded as visited, the history is cleared.
		assertEquals(2, shadow.posts);
		client.doUpdateVisitedHistory(webView(activity), shadow.postedUrl, false);
		assertTrue(shadow.wasClearHistoryCalled());
	}

	@Test
	public void loadErrorShowsRetryDialog() {
		SlideShowViewerActivity activity = fromHub("Space1");
		ShadowPostWebView shadow = shadow(activity);
		// A host lookup error opens a dialog. Its positive button reloads the page, counted once,
		// and its negative button finishes the screen.
		shadow.getWebViewClient().onReceivedError(webView(activity), WebViewClient.ERROR_HOST_LOOKUP, "host lookup", shadow.postedUrl);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work posted by the dialog click before the reload count is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadow.getReloadInvocations());

		shadow.getWebViewClient().onReceivedError(webView(activity), WebViewClient.ERROR_HOST_LOOKUP, "host lookup", shadow.postedUrl);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void onlyPagesUnderTheMakersBasePathStayInTheViewer() {
		SlideShowViewerActivity activity = fromHub("Comic1");
		WebViewClient client = shadow(activity).getWebViewClient();
		// A link with another scheme, other letter case and another first host label, but the same
		// base path, still loads inside the viewer.
		client.shouldOverrideUrlLoading(webView(activity), SLIDE.replace("http://slideshowviewer.android", "HTTPS://Slides.Android"));
		assertTrue(shadow(activity).getLastLoadedUrl().startsWith("HTTPS://Slides."));
		// Clears the started activities so that each outside link below is read as its own intent.
		shadowOf(activity).clearNextStartedActivities();
		// One link has the base path on another host, and the other has a matching host but
		// another path. Each goes out as an ACTION_VIEW intent carrying the link as its data.
		for (String outside : new String[] { "http://shop.example.org/android/content/slideshowviewer/a", "http://slides.appmaker.example/android/other/" }) {
			client.shouldOverrideUrlLoading(webView(activity), outside);
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(outside, intent.getDataString());
		}
	}
}
