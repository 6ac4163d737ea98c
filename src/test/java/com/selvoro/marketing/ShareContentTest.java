package com.selvoro.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareContentTest {

	@Test
	public void clickAsksForContentOnlyWhenTheAppIsInstalledAndSendsToThatApp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView button = new ImageView(activity);
		ShareContent shareContent = new ShareContent(activity, button, "com.whatsapp");
		List<Object> calls = new ArrayList<>();
		shareContent.setOnShareContent(new ShareContent.OnShareContent() {
			@Override
			public void onShareContentClick(ShareContent shareContent, View view) {
				calls.add(shareContent);
			}

			@Override
			public void onAppNotInstalled(String packageName, ImageView imageView) {
				calls.add(packageName);
				assertSame(button, imageView);
			}
		});
		shareContent.start();
		button.performClick();
		PrePostAdTest.install("com.whatsapp", "WhatsApp");
		button.performClick();
		assertEquals(List.of("com.whatsapp", shareContent), calls);

		Uri uri = Uri.parse("file:///sdcard/paint.jpg");
		shareContent.startActivity(uri, "image/jpeg");
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("com.whatsapp", send.getPackage());
	}
}
