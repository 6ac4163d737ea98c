package com.selvoro.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvoro.util.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {

	private static Rating rate(float stars) {
		Rating rating = Robolectric.buildActivity(Rating.class).setup().get();
		((RatingBar) rating.findViewById(R.id.RatingBarRating)).setRating(stars);
		rating.findViewById(R.id.ButtonRatingSend).performClick();
		return rating;
	}

	@Test
	public void fourStarsOfferStorePageFewerAskForCommentThenSendCloses() {
		Rating rating = rate(4);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(rating.getString(R.string.rating_text_market), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(rating).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Store.getProductLink(rating.getPackageName(), "Rating"), store.getDataString());
		assertTrue(rating.isFinishing());

		rating = rate(3);
		assertEquals(View.GONE, rating.findViewById(R.id.RatingBarRating).getVisibility());
		assertEquals(rating.getString(R.string.rating_text_intro2), ((TextView) rating.findViewById(R.id.TextViewRatingIntro)).getText().toString());
		assertFalse(rating.isFinishing());
		rating.findViewById(R.id.ButtonRatingSend).performClick();
		assertTrue(rating.isFinishing());
	}
}
