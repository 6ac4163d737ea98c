/*
 * Drives the Rating screen through its star and comment paths. At four stars a dialog offers the
 * store page and its positive button opens the product link. At three stars the bar is hidden and
 * the screen asks for a comment, and a second send closes it. At two stars the comment is sent to
 * the rating server, which the test sees through a ProxySelector that records every URI a
 * connection asks about. A shadow EditText holds off reads of the comment from other threads until
 * the test says the click is over.
 */
package com.selvoro.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvoro.Wait;
import com.selvoro.util.Store;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

	private static Rating rate(float stars) {
		return rate(stars, "");
	}

	private static Rating rate(float stars, String comment) {
		// Sets the stars and comment exactly as a user would, then presses send; what follows
		// depends on the star count.
		Rating rating = Robolectric.buildActivity(Rating.class).setup().get();
		((RatingBar) rating.findViewById(R.id.RatingBarRating)).setRating(stars);
		((EditText) rating.findViewById(R.id.EditTextRating)).setText(comment);
		rating.findViewById(R.id.ButtonRatingSend).performClick();
		return rating;
	}

	@Test
	public void fourStarsOfferStorePageFewerAskForCommentThenSendCloses() {
		Rating rating = rate(4);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(rating.getString(R.string.rating_text_market), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog's click work is posted to the main looper, so it must run before the started
		// intent can be read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(rating).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Store.getProductLink(rating.getPackageName(), "Rating"), store.getDataString());
		assertTrue(rating.isFinishing());

		rating = rate(3);
		assertEquals(View.GONE, rating.findViewById(R.id.RatingBarRating).getVisibility());
		// Below four stars the first send turns the screen into a comment form instead of closing
		// it.
		assertEquals(rating.getString(R.string.rating_text_intro2), ((TextView) rating.findViewById(R.id.TextViewRatingIntro)).getText().toString());
		assertFalse(rating.isFinishing());
		rating.findViewById(R.id.ButtonRatingSend).performClick();
		assertTrue(rating.isFinishing());
	}

	/** A field read from another thread waits until the click that started that thread is over. */
	@Implements(EditText.class)
	public static class ShadowReadAfterClickEditText extends ShadowTextView {
		/**
		 * Count 1, so a single countDown releases every waiting read for the rest of the JVM run,
		 * since the latch is static and cannot be reset.
		 */
		static final CountDownLatch clicked = new CountDownLatch(1);
		@RealObject
		private EditText editText;

		@Implementation
		protected Editable getText() throws InterruptedException {
			// Only reads made off the main thread wait; main-thread reads go straight through so
			// the click itself cannot block.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				clicked.await();
			}
			// Calls the real EditText.getText through the reflector, because calling getText on
			// the object would come back into this shadow.
			return reflector(EditTextReflector.class, editText).getText();
		}

		@ForType(EditText.class)
		interface EditTextReflector {
			@Direct
			Editable getText();
		}
	}

	@Test
	@Config(shadows = ShadowReadAfterClickEditText.class)
	public void lowRatingSendsItsComment() {
		// The request's address, as the connection asks for its proxy.
		List<URI> sent = new CopyOnWriteArrayList<>();
		ProxySelector system = ProxySelector.getDefault();
		// HttpURLConnection asks the default ProxySelector for each address it connects to, which
		// exposes the request URI without a server.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				sent.add(uri);
				// NO_PROXY lets the connection go direct, so the request runs on as it would
				// without this selector.
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			rate(2, "Too loud");
			// Released only after rate has returned, so the background send reads the comment
			// after the click has finished.
			ShadowReadAfterClickEditText.clicked.countDown();
			assertTrue(Wait.until(() -> sent.stream().anyMatch(uri -> uri.getPath().endsWith("/rating/talking.pl")), 8000));
			// Spaces in the comment are form-encoded as "+", and the trailing "&" shows more
			// parameters follow rating.
			assertTrue(sent.toString(), sent.stream().anyMatch(uri -> uri.getRawQuery().startsWith("type=1&text=Too+loud&rating=2&")));
		} finally {
			// The default selector is JVM-wide, so it is restored even if an assertion fails.
			ProxySelector.setDefault(system);
		}
	}
}
