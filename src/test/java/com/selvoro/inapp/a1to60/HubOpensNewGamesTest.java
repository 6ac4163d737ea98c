/*
 * Opens each game of the hub the way a player would and follows it through VideoAd into the game's
 * first screen. The helper checks that an intent names VideoAd as its component, runs VideoAd, and
 * starts whatever activity it hands on. The main test first collects the hub's game intents by
 * target, then checks a layout count or text in each game. For the two category games it also
 * clicks a category and follows that second VideoAd hop into the game.
 */
package com.selvoro.inapp.a1to60;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoro.inapp.matchsimilar.MatchSimilarActivity;
import com.selvoro.inapp.quiz.QuizActivity;
import com.selvoro.marketing.VideoAd;
import com.selvoro.settings.MyApplication;
import com.selvoro.talking.Hub;
import com.selvoro.talking.baum.TalkingOrk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The four new games open from the hub through VideoAd, the category lists open their game. */
@RunWith(RobolectricTestRunner.class)
public class HubOpensNewGamesTest {

	/**
	 * MyApplication.Ads is static and lives as long as the test process, so the value set by a
	 * test would otherwise carry over into later tests.
	 */
	@After
	public void adsBackOn() {
		MyApplication.Ads = true;
	}

	/** Runs VideoAd on the intent and returns the activity it opens. */
	private static Activity throughVideoAd(Intent intent) {
		assertEquals(VideoAd.class.getName(), intent.getComponent().getClassName());
		// setup() runs VideoAd's whole start-up, so the activity it starts from there is already
		// queued when the next line reads it.
		VideoAd videoAd = Robolectric.buildActivity(VideoAd.class, intent).setup().get();
		Intent target = shadowOf(videoAd).getNextStartedActivity();
		assertEquals(intent.getStringExtra(VideoAd.EXTRA_ACTIVITY_TARGET), target.getComponent().getClassName());
		try {
			// The target is built from its class name alone. A name with no class behind it fails
			// the test as an AssertionError instead of surfacing as a checked exception.
			return Robolectric.buildActivity(Class.forName(target.getComponent().getClassName()).asSubclass(Activity.class), target).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void hubOpensEachGameThroughVideoAd() {
		MyApplication.Ads = false;
		Hub hub = Robolectric.buildActivity(Hub.class).setup().get();
		Map<String, Intent> opened = new HashMap<String, Intent>();
		// The hub is read as rows of icon groups; only icons with a tag are clicked, so untagged
		// children such as spacers start nothing.
		ViewGroup rows = hub.findViewById(R.id.LinearLayoutHub);
		for (int row = 0; row < rows.getChildCount(); row++) {
			ViewGroup icons = (ViewGroup) rows.getChildAt(row);
			for (int i = 0; i < icons.getChildCount(); i++) {
				if (icons.getChildAt(i).getTag() != null) {
					icons.getChildAt(i).performClick();
					// getNextStartedActivity takes the intent off the queue, so each click is
					// paired with the one intent it started. Two icons with the same target keep
					// only the last intent in the map.
					Intent intent = shadowOf(hub).getNextStartedActivity();
					opened.put(intent.getStringExtra(VideoAd.EXTRA_ACTIVITY_TARGET), intent);
				}
			}
		}

		Activity a1to60 = throughVideoAd(opened.get(StartActivity.class.getName()));
		assertEquals(10, ((ViewGroup) a1to60.findViewById(R.id.inapp_a1to60_grid)).getChildCount());
		Activity memory = throughVideoAd(opened.get(com.selvoro.inapp.memory.StartActivity.class.getName()));
		assertEquals(3, ((ViewGroup) memory.findViewById(R.id.inapp_memory_cards)).getChildCount());

		// MatchSimilar: a category picture opens the game of that category through VideoAd.
		Activity categories = throughVideoAd(opened.get(com.selvoro.inapp.matchsimilar.CategoryActivity.class.getName()));
		LinearLayout list = categories.findViewById(R.id.inapp_matchsimilar_categories);
		// The second list item opens the quiz category whose first question is checked below; the
		// first item of this list is animals.
		assertEquals(2, list.getChildCount());
		list.getChildAt(0).performClick();
		Activity game = throughVideoAd(shadowOf(categories).getNextStartedActivity());
		assertTrue(game instanceof MatchSimilarActivity);
		assertEquals("animals", game.getIntent().getStringExtra("ExtraCategory"));
		assertEquals(4, ((ViewGroup) game.findViewById(R.id.inapp_matchsimilar_left)).getChildCount());

		// Quiz: the categories come from the question file.
		categories = throughVideoAd(opened.get(com.selvoro.inapp.quiz.CategoryActivity.class.getName()));
		list = categories.findViewById(R.id.inapp_quiz_categories);
		// Here the list has one child per category in the question file, three in this data.
		assertEquals(3, list.getChildCount());
		list.getChildAt(1).performClick();
		game = throughVideoAd(shadowOf(categories).getNextStartedActivity());
		assertTrue(game instanceof QuizActivity);
		assertEquals("What colour is the sky on a clear day?", ((TextView) game.findViewById(R.id.inapp_quiz_question)).getText().toString());
		assertEquals(View.VISIBLE, game.findViewById(R.id.inapp_quiz_answer1).getVisibility());
	}
}
