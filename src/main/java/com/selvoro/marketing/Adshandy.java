/*
 * Fetches one banner picture in the background by posting the app and device parameters to the
 * banner server, then shows it in an ImageView that the constructor adds, hidden, to the given
 * layout. start cancels any fetch still running before it launches a new one, so at most one runs
 * at a time. When a fetch ends, a picture is shown and made tappable, and the listener is told
 * whether one arrived. A tap opens the redirect address, with the same parameters in its query,
 * through an ACTION_VIEW intent.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

/**
 * The maker's own banner. Ad tries it before AdMob: each start fetches one banner image and
 * reports through the listener whether there is one to show.
 */
public class Adshandy implements View.OnClickListener {
	private static final String URL_IMAGE = "http://adshandy.android.appservice.example/android/ad/adshandy/banner.pl";
	private static final String URL_REDIRECT = "http://adshandy.android.appservice.example/android/ad/adshandy/redirect.pl";

	private final Activity activity;
	private final ImageView imageView;
	private Ad.OnAdListener onAdListener;
	private DownloadFileAsync downloadFileAsync;

	/**
	 * The view starts GONE, so the layout shows nothing until a picture arrives. Full width with
	 * adjustViewBounds lets the height follow the picture's aspect ratio.
	 */
	public Adshandy(Activity activity, LinearLayout banner) {
		this.activity = activity;
		imageView = new ImageView(activity);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		imageView.setAdjustViewBounds(true);
		imageView.setVisibility(View.GONE);
		banner.addView(imageView);
	}

	public void setOnAdshandyListener(Ad.OnAdListener onAdListener) {
		this.onAdListener = onAdListener;
	}

	public void start() {
		stop();
		downloadFileAsync = new DownloadFileAsync();
		downloadFileAsync.execute(UserInfos.UserParams(activity).toString());
	}

	public void stop() {
		if (downloadFileAsync != null) {
			// A task cancelled this way gets onCancelled instead of onPostExecute, so neither the
			// view nor the listener hears from it.
			downloadFileAsync.cancel(true);
			downloadFileAsync = null;
		}
	}

	/**
	 * Stops loading; clearCache also drops the banner image held for display.
	 */
	public void destroy(boolean clearCache) {
		stop();
		// With clearCache false, the last picture and its click handler stay, so setVisibility can
		// show them again.
		if (clearCache) {
			imageView.setImageDrawable(null);
			imageView.setOnClickListener(null);
		}
	}

	public void setVisibility(int visibility) {
		imageView.setVisibility(visibility);
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_REDIRECT + "?" + UserInfos.UserParams(activity))));
	}

	private class DownloadFileAsync extends AsyncTask<String, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... params) {
			try {
				HttpParams httpParams = new BasicHttpParams();
				// Gives up after 3000 ms without a connection or 5000 ms without data.
				HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
				HttpConnectionParams.setSoTimeout(httpParams, 5000);
				HttpPost httpPost = new HttpPost(URL_IMAGE);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				// The query string is split back into form fields. A pair that doesn't split into
				// exactly two parts is left out: "app_version=" gives only ["app_version"],
				// because split drops trailing empty strings.
				for (String pair : params[0].split("&")) {
					String[] keyValue = pair.split("=");
					if (keyValue.length == 2) {
						nameValuePairs.add(new BasicNameValuePair(keyValue[0], keyValue[1]));
					}
				}
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
				HttpResponse response = new DefaultHttpClient(httpParams).execute(httpPost);
				InputStream inputStream = response.getEntity().getContent();
				// decodeStream gives null when the body is no picture, which then counts as no ad,
				// just as an IOException does.
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				return bitmap;
			} catch (IOException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// For a closing screen, nothing is touched and the listener is not called.
			if (activity.isFinishing()) {
				return;
			}
			if (bitmap != null) {
				// Marks the picture as drawn for the default density, so the ImageView scales it
				// to the screen's density.
				bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
				imageView.setImageBitmap(bitmap);
				imageView.setOnClickListener(Adshandy.this);
				imageView.setVisibility(View.VISIBLE);
			}
			// Called whether or not a picture arrived, with false when none did.
			if (onAdListener != null) {
				onAdListener.isAdAvailable(bitmap != null);
			}
		}
	}
}
