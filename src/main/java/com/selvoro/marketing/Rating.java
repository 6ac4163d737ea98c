/*
 * Runs a two-step rating screen: the first Send reports the star rating and any text, then either
 * offers the store page for four stars or more or switches the same screen to a comment-only step.
 * Each Send passes the current ratingType to sendRating, which reports in the background to a host
 * built from the app title. Close finishes at any point, and analytics tracking follows onStart
 * and onStop when the tracker class is present.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.selvoro.util.Store;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Locale;

public class Rating extends Activity {
	private TextView textViewIntro;
	private RatingBar ratingBar;
	private EditText editText;
	private Button button;
	private Button buttonClose;
	private TextView textViewComment;

	/**
	 * Step marker and the type value sent with each report: 1 for the first step, 2 after a rating
	 * below four stars.
	 */
	private int ratingType = 1;

	/**
	 * Kept so the dialog listener, where this is the listener, can still reach the package name.
	 */
	private Context context = this;
	private StringBuilder userParams;
	private String appNameUrl;

	public static final String PREFERENCES_RATING_SHOW = "ShowRating";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rating);

		textViewIntro = (TextView) findViewById(R.id.TextViewRatingIntro);
		ratingBar = (RatingBar) findViewById(R.id.RatingBarRating);
		editText = (EditText) findViewById(R.id.EditTextRating);
		button = (Button) findViewById(R.id.ButtonRatingSend);
		buttonClose = (Button) findViewById(R.id.ButtonRatingClose);
		textViewComment = (TextView) findViewById(R.id.TextViewRatingComment);

		userParams = UserInfos.UserParams(this);
		// Lowercases the title and strips everything but a-z and 0-9, for example "My App 2"
		// becomes "myapp2", which is used as the first label of the report host.
		appNameUrl = getTitle().toString().toLowerCase(Locale.US)
				.replaceAll("[^a-z0-9]", "");

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends before branching, so both steps report what is on screen at the moment of
				// the click.
				sendRating(ratingType);
				if (ratingType == 1) {
					// getRating is a float, so 3.5 stars goes to the comment step and 4.0 or more
					// gets the dialog.
					if (ratingBar.getRating() >= 4) {
						AlertDialog.Builder builder = new AlertDialog.Builder(v
								.getContext());
						builder.setMessage(getString(R.string.rating_text_market));
						builder.setCancelable(true);
						builder.setPositiveButton(
								getString(R.string.all_yes),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										// Opens the link from Store.getProductLink for this
										// package with "Rating" as the source, then closes the
										// rating screen.
										startActivity(new Intent(
												Intent.ACTION_VIEW, Uri
														.parse(Store
																.getProductLink(
																		context.getPackageName(),
																		"Rating"))));
										finish();
									}
								});
						builder.setNegativeButton(getString(R.string.all_no),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
										finish();
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
					} else {
						// Switches to the comment step: the bar and its caption are hidden and the
						// field is emptied, and the next Send will finish after reporting with
						// type 2.
						ratingType = 2;
						ratingBar.setVisibility(View.GONE);
						textViewComment.setVisibility(View.GONE);
						textViewIntro.setText(R.string.rating_text_intro2);
						editText.setText("");
					}
				} else {
					// The comment was already reported by the sendRating call above.
					finish();
				}
			}
		});

		buttonClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Looks the tracker class up first, so that if it is absent at run time the
		// ClassNotFoundException is swallowed and tracking is skipped.
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStart(this);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStop(this);
		} catch (ClassNotFoundException e) {
		}
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void sendRating(final int type) {
		// Read here, before the click clears the text for the second step.
		final String text = editText.getText().toString();
		// Cast drops any half star, so 3.5 is reported as 3.
		final int rating = (int) ratingBar.getRating();
		// Runs on its own thread to keep network work off the UI thread, and nothing waits for it.
		final Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					// Produces a query such as type=1&text=...&rating=4&, followed by the user
					// parameters appended as they are; only the text is URL-encoded, in the
					// default charset.
					URL url = new URL(
							"http://"
									+ appNameUrl
									+ ".android.appservice.example/android/rating/talking.pl?type="
									+ type
									+ "&text="
									+ URLEncoder
											.encode(text, Charset
													.defaultCharset().name())
									+ "&rating=" + rating
									+ "&" + userParams);
					URLConnection conn = url.openConnection();
					conn.setConnectTimeout(3000);
					conn.setUseCaches(false);
					conn.connect();
					// The stream is opened only to make the request happen; the reply is closed
					// unread, and any failure is dropped without notice.
					InputStream is = conn.getInputStream();
					is.close();

				} catch (MalformedURLException e1) {
				} catch (IOException e) {
				} catch (Exception e) {
				}
			}
		};
		thread.start();
	}
}
