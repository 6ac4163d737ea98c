/*
 * Drives the text viewer menu the way a user reaches it: through a hub entry, then through VideoAd
 * with ads switched off. The static helpers here are also used by the detail test. The tests check
 * the title and the row texts for two categories, the language dialog that swaps the rows and
 * whose choice carries over to later menus, and the order Language uses to pick a language: the
 * stored choice, then the device locale, then the first available.
 */
package com.selvoro.inapp.textviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoro.marketing.VideoAd;
import com.selvoro.settings.MyApplication;
import com.selvoro.talking.Hub;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TextViewerMenuActivityTest {

	@Before
	public void noLanguageChosen() {
		Language.setLanguage(null);
	}

	@After
	public void adsBackOn() {
		MyApplication.Ads = true;
	}

	/** What VideoAd opens, without ads, for the intent an activity started. */
	static Intent throughVideoAd(Activity activity) {
		// The activity under test must have asked for VideoAd; this consumes that pending intent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoAd.class.getName(), intent.getComponent().getClassName());
		// With ads off VideoAd forwards at once to its target, and the flag is restored right
		// after setup so that later code sees ads on again.
		MyApplication.Ads = false;
		VideoAd videoAd = Robolectric.buildActivity(VideoAd.class, intent).setup().get();
		MyApplication.Ads = true;
		return shadowOf(videoAd).getNextStartedActivity();
	}

	/** The menu as the hub's entry for that category opens it. */
	static TextViewerMenuActivity menuFromHub(String category) {
		// Clicks every view whose tag is the index of a pool entry that holds exactly two items
		// with the category as its second item, so the hub starts the menu the way a tap would.
		Hub hub = Robolectric.buildActivity(Hub.class).setup().get();
		for (int i = 0; i < Hub.INTENT_EXTRA_POOL.length; i++) {
			if (Hub.INTENT_EXTRA_POOL[i].length == 2 && Hub.INTENT_EXTRA_POOL[i][1].equals(category)) {
				hub.findViewById(android.R.id.content).findViewWithTag(i).performClick();
			}
		}
		return Robolectric.buildActivity(TextViewerMenuActivity.class, throughVideoAd(hub)).setup().get();
	}

	static String[] rows(Activity menu) {
		LinearLayout container = menu.findViewById(R.id.LinearLayoutTextViewerMenuContainer);
		String[] rows = new String[container.getChildCount()];
		for (int i = 0; i < rows.length; i++) {
			// Each child of the container is assumed to be a TextView, and its displayed text is
			// taken as the row name.
			rows[i] = ((TextView) container.getChildAt(i)).getText().toString();
		}
		return rows;
	}

	@Test
	public void hubEntriesOpenTheirCategoryInTheCurrentLanguage() {
		TextViewerMenuActivity jokes = menuFromHub("jokes");
		assertEquals("Jokes", ((TextView) jokes.findViewById(R.id.TextViewTextViewerMenuMainTitle)).getText().toString());
		// The rows keep the order of the English jokes file, and the detail test relies on index 2
		// being "Waiter".
		assertArrayEquals(new String[] { "Military", "Miscellaneous", "Waiter", "Weather", "What do you call…" }, rows(jokes));

		TextViewerMenuActivity knowledge = menuFromHub("knowledge");
		assertEquals("Knowledge", ((TextView) knowledge.findViewById(R.id.TextViewTextViewerMenuMainTitle)).getText().toString());
		assertArrayEquals(new String[] { "All" }, rows(knowledge));
	}

	@Test
	public void languageChooserChangesTheSubCategories() {
		TextViewerMenuActivity menu = menuFromHub("jokes");
		View chooser = menu.findViewById(R.id.TextViewTextViewerMenuLanguages);
		// The language chooser is visible for jokes because that category offers more than one
		// language.
		assertEquals(View.VISIBLE, chooser.getVisibility());
		chooser.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertArrayEquals(new CharSequence[] { "English", "Deutsch", "Español", "Italiano" }, shadowOf(dialog).getItems());

		// Item 2 is "Español", and the menu reloads its rows from the Spanish file without being
		// reopened.
		shadowOf(dialog).clickOnItem(2);
		assertArrayEquals(new String[] { "Animales", "Trabajo", "Varios", "Paradojas", "Acertijos", "Escuela", "Superhéroes" }, rows(menu));
		// The choice holds for the next menu too.
		assertArrayEquals(new String[] { "Todo" }, rows(menuFromHub("knowledge")));
	}

	@Test
	public void languageKeepsTheChoiceElseTakesTheDevicesElseTheFirst() {
		Context context = RuntimeEnvironment.getApplication();
		Locale device = Locale.getDefault();
		try {
			// Italian is offered for jokes, and with no stored choice the device locale decides,
			// giving "it".
			Locale.setDefault(Locale.ITALIAN);
			assertArrayEquals(new String[] { "en", "de", "es", "it" }, new Language(context, "jokes").getAvailableLanguages());
			assertEquals("it", Language.getLanguage());

			Language.setLanguage("de");
			// A stored choice that is available wins over the device locale, whichever category is
			// built.
			new Language(context, "knowledge");
			assertEquals("de", Language.getLanguage());

			Language.setLanguage("fr");
			// "fr" is not offered and Japanese is not either, so the first available language,
			// "en", is taken.
			Locale.setDefault(Locale.JAPANESE);
			new Language(context, "jokes");
			assertEquals("en", Language.getLanguage());
		} finally {
			// The default locale is JVM-wide, so it is put back even when an assertion fails.
			Locale.setDefault(device);
		}
	}
}
