/*
 * Follows one video entry from the button VideoSpot sets up to the shop page. A click starts
 * VideoList, a link loaded in VideoList's WebView starts VideoAd, VideoAd starts VideoListVideo,
 * and a touch on the player opens a view intent. Each step builds the next activity from the
 * intent the previous one started, read through Robolectric's shadow. MyApplication.Ads is a
 * static shared by all tests, so it is set back to true after each one.
 */
package com.selvoro.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.VideoView;

import com.selvoro.settings.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

	@After
	public void adsBackOn() {
		MyApplication.Ads = true;
	}

	@Test
	public void videoSpotOpensListWhoseEntryGoesThroughVideoAdToThePlayer() {
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView button = new ImageView(main);
		new VideoSpot(button).start();
		button.performClick();
		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoList.class.getName(), list.getComponent().getClassName());

		VideoList videoList = Robolectric.buildActivity(VideoList.class, list).setup().get();
		WebView webView = videoList.findViewById(R.id.WebViewVideoList);
		// The link has three comma-separated parts. The test expects the second part to become the
		// player's video URI and the first part to be the page a touch opens.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://shop.example/app,http://video.example/clip.mp4,42");
		Intent videoAd = shadowOf(videoList).getNextStartedActivity();
		assertEquals(VideoAd.class.getName(), videoAd.getComponent().getClassName());

		// The walk has its own test: here VideoAd goes straight on.
		MyApplication.Ads = false;
		Activity ad = Robolectric.buildActivity(VideoAd.class, videoAd).setup().get();
		Intent play = shadowOf(ad).getNextStartedActivity();
		assertEquals(VideoListVideo.class.getName(), play.getComponent().getClassName());

		VideoListVideo video = Robolectric.buildActivity(VideoListVideo.class, play).setup().get();
		assertEquals("http://video.example/clip.mp4", shadowOf((VideoView) video.findViewById(R.id.VideoViewVideoListVideo)).getVideoURIString());
		// A single down event at (10, 10) inside the frame is enough for the player to open the
		// link and finish.
		video.findViewById(R.id.FrameLayoutVideoListVideo).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Intent target = shadowOf(video).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, target.getAction());
		assertEquals("http://shop.example/app", target.getDataString());
		assertTrue(video.isFinishing());
	}
}
