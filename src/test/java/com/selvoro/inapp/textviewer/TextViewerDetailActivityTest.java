/*
 * Checks that a jokes sub-category picked in the menu opens the detail screen, that entries step
 * forward and back by buttons and by horizontal swipes, and that a reopened screen resumes at the
 * entry it was left on. A second test works on Data directly, showing that it wraps at both ends
 * and keeps a saved position per language file. Both tests run after the chosen language is
 * cleared, and they put ads back on afterwards because the shared helpers switch them off.
 */
package com.selvoro.inapp.textviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoro.settings.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TextViewerDetailActivityTest {

	@Before
	public void noLanguageChosen() {
		// The chosen language is static and outlives a test, so it is cleared to let each test
		// fall back to the device locale.
		Language.setLanguage(null);
	}

	@After
	public void adsBackOn() {
		// Helpers from the menu test switch ads off while VideoAd runs, and this resets the flag
		// even if an assertion failed midway.
		MyApplication.Ads = true;
	}

	private static String content(TextViewerDetailActivity detail) {
		return ((TextView) detail.findViewById(R.id.TextViewTextViewerDetailContent)).getText().toString();
	}

	/**
	 * Sends a down event and an up event at the same height, 50, so only the horizontal distance
	 * counts: 300 to 100 moves left and shows the next entry, and 100 to 300 shows the previous
	 * one.
	 */
	private static void swipe(TextViewerDetailActivity detail, float fromX, float toX) {
		View view = detail.findViewById(R.id.TextViewTextViewerDetailContent);
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	@Test
	public void subCategoryOpensEntriesThatStepByButtonsAndSwipesAndReopenWhereLeft() {
		TextViewerMenuActivity menu = TextViewerMenuActivityTest.menuFromHub("jokes");
		((LinearLayout) menu.findViewById(R.id.LinearLayoutTextViewerMenuContainer)).getChildAt(2).performClick();
		// The click on row 2, which is "Waiter" in the menu's list, started VideoAd, and the
		// helper lets it forward without ads to the detail intent.
		Intent intent = TextViewerMenuActivityTest.throughVideoAd(menu);
		assertEquals(TextViewerDetailActivity.class.getName(), intent.getComponent().getClassName());

		ActivityController<TextViewerDetailActivity> controller = Robolectric.buildActivity(TextViewerDetailActivity.class, intent).setup();
		TextViewerDetailActivity detail = controller.get();
		assertEquals("Waiter", ((TextView) detail.findViewById(R.id.TextViewTextViewerDetailMainTitle)).getText().toString());
		String first = content(detail);
		assertTrue(first, first.startsWith("\"Waiter, there's a fly"));

		detail.findViewById(R.id.ImageViewTextViewerDetailNavNext).performClick();
		String second = content(detail);
		assertNotEquals(first, second);
		detail.findViewById(R.id.ImageViewTextViewerDetailNavPrev).performClick();
		assertEquals(first, content(detail));
		// A leftward swipe acts like the next button, so it lands on the second entry again.
		swipe(detail, 300, 100);
		assertEquals(second, content(detail));
		swipe(detail, 100, 300);
		assertEquals(first, content(detail));
		// Leaves the second entry current so that the reopen below shows whether the position was
		// kept.
		swipe(detail, 300, 100);

		controller.pause().stop().destroy();
		// The same intent builds a fresh activity, so the second entry can come back only through
		// position state saved while the first activity was destroyed.
		TextViewerDetailActivity again = Robolectric.buildActivity(TextViewerDetailActivity.class, intent).setup().get();
		assertEquals(second, content(again));
		// The menu button leaves the detail screen by finishing it.
		again.findViewById(R.id.ImageViewTextViewerDetailNavMenu).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void dataWrapsAtBothEndsAndKeepsEachFilesPosition() {
		Context context = RuntimeEnvironment.getApplication();
		Data data = new Data(context, "knowledge", "all", "en");
		String first = data.getNext();
		String second = data.getNext();
		String third = data.getNext();
		// The fourth step forward returns the first entry, so after three entries the list wraps
		// to its start.
		assertEquals(first, data.getNext());
		// From the first entry, one step back wraps to the last one.
		assertEquals(third, data.getPrev());
		assertEquals(second, data.getPrev());
		data.saveCurrentPosition();

		// The first getNext of a new Data on the same file returns the saved current entry instead
		// of moving past it.
		assertEquals(second, new Data(context, "knowledge", "all", "en").getNext());
		// The German file starts from its own first entry, so the position saved for English does
		// not carry over to it.
		assertTrue(new Data(context, "knowledge", "all", "de").getNext().startsWith("Honig"));
	}
}
