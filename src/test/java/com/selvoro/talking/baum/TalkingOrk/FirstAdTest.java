package com.selvoro.talking.baum.TalkingOrk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstAdTest {

	@Test
	public void eachAdOpensItsRedirectAndCloseFinishes() {
		FirstAd firstAd = Robolectric.buildActivity(FirstAd.class).setup().get();
		for (int i = 0; i < Options.AD_FIRST_LINK.length; i++) {
			firstAd.findViewById(firstAd.getResources().getIdentifier("ViewFirstAdAd" + (i + 1), "id", firstAd.getPackageName())).performClick();
			Intent intent = shadowOf(firstAd).getNextStartedActivity();
			assertEquals(Options.AD_FIRST_LINK[i], Uri.parse(intent.getDataString()).getQueryParameter("url"));
			assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
		}
		firstAd.findViewById(R.id.ViewFirstAdClose).performClick();
		assertTrue(firstAd.isFinishing());
	}
}
