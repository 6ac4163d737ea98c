package com.selvoro.talking.baum.TalkingOrk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

	@Test
	public void loadsTwoAdsAndOpensMarketOnlyWhenChecked() {
		Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
		assertTrue(shadowOf((WebView) exit.findViewById(R.id.WebViewAdExit1)).getLastLoadedUrl().contains("ad_type=ad1&"));
		assertTrue(shadowOf((WebView) exit.findViewById(R.id.WebViewAdExit2)).getLastLoadedUrl().contains("ad_type=ad2&"));
		exit.findViewById(R.id.ButtonExit).performClick();
		assertTrue(exit.isFinishing());
		assertNull(shadowOf(exit).getNextStartedActivity());

		exit = Robolectric.buildActivity(Exit.class).setup().get();
		((CheckBox) exit.findViewById(R.id.CheckBoxExit)).performClick();
		exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(exit.isFinishing());
		assertEquals(Options.LINK_MARKET, shadowOf(exit).getNextStartedActivity().getDataString());
	}
}
