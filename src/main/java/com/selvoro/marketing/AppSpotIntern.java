/*
 * After a delay, fetches one picture from the app spot server, with the call site and the user
 * parameters in the query, and shows it in the caller's ImageView. start schedules a Timer whose
 * task posts to a Handler, so the fetch is created and started on the thread that built this
 * object. stop cancels the timer and any fetch still running. isAvailable is a static check that
 * callers can make before creating one.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.selvoro.util.Store;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The maker's own app spot: a picture of the premium (ad-free) edition of this app, fetched from
 * the app spot server, that opens the premium edition's store page. Without a picture the view
 * shows all_clear and takes no click, as AppSpot's does.
 */
public class AppSpotIntern implements View.OnClickListener {
	private static final String URL_IMAGE = "http://appspot.android.appmaker.example/android/ad/appspot/intern.pl";

	private final Activity activity;
	private final ImageView imageView;
	private final String callBy;
	/**
	 * Bound to the Looper of the thread that builds this object, because the Timer runs its tasks
	 * on a thread of its own.
	 */
	private final Handler handler = new Handler();
	private Timer timer;
	private DownloadFileAsync downloadFileAsync;

	/**
	 * Available while the premium edition of this app is not installed.
	 */
	public static boolean isAvailable(Context context) {
		try {
			// Throws NameNotFoundException when the premium package is absent, which is the case
			// that makes the spot available.
			context.getPackageManager().getPackageInfo(Store.getPremiumPackageId(context.getPackageName()), 0);
			return false;
		} catch (PackageManager.NameNotFoundException e) {
			return true;
		}
	}

	public AppSpotIntern(Activity activity, ImageView imageView, String callBy) {
		this.activity = activity;
		this.imageView = imageView;
		this.callBy = callBy;
	}

	/**
	 * delay is in milliseconds: 2000 starts the fetch two seconds after this call.
	 */
	public void start(long delay) {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						downloadFileAsync = new DownloadFileAsync();
						// callBy goes into the query here and into the store link on a click.
						downloadFileAsync.execute(URL_IMAGE + "?call_by=" + callBy + "&" + UserInfos.UserParams(activity));
					}
				});
			}
		}, delay);
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Only a running fetch is cancelled. A pending or finished one is left as it is.
		if (downloadFileAsync != null && downloadFileAsync.getStatus() == AsyncTask.Status.RUNNING) {
			downloadFileAsync.cancel(true);
		}
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Store.getProductLink(Store.getPremiumPackageId(activity.getPackageName()), callBy))));
	}

	private class DownloadFileAsync extends AsyncTask<String, String, Bitmap> {
		@Override
		protected Bitmap doInBackground(String... url) {
			Bitmap bitmap = null;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url[0]).openConnection();
				// Gives up after 3000 ms without a connection or 5000 ms without data.
				connection.setConnectTimeout(3000);
				connection.setReadTimeout(5000);
				InputStream inputStream = connection.getInputStream();
				// null when the body is no picture. An IOException also leaves bitmap null, so
				// both cases lead to the fallback.
				bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			} catch (IOException e) {
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// For a closing screen, the view is left as it is.
			if (!activity.isFinishing()) {
				if (bitmap != null) {
					// Marks the picture as drawn for the default density, so the ImageView scales
					// it to the screen's density.
					bitmap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
					imageView.setImageBitmap(bitmap);
					imageView.setOnClickListener(AppSpotIntern.this);
				} else {
					// Removing the listener means a tap on the fallback picture does nothing.
					imageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.all_clear));
					imageView.setOnClickListener(null);
				}
			}
		}
	}
}
