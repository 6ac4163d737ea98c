/*
 * Fills an ImageView with a server-chosen promo image and opens a redirect page when the image is
 * tapped. start waits the given delay, then on the UI thread launches a form POST to the image
 * endpoint. The last URL segment of the final request, after any redirects, becomes the redirect
 * id, and the response body is decoded as the bitmap. Once the download finishes, the id is copied
 * into the shared field. The image is then shown with this object as its click listener, or a
 * fallback drawable is shown with no listener. stop cancels the pending timer and any running
 * download.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;

public class AppSpot implements View.OnClickListener {

	private static final String URL_IMAGE = "http://appspot.android.appmaker.example/android/ad/appspot/appspot.pl";
	private static final String URL_REDIRECT = "http://appspot.android.appmaker.example/android/ad/appspot/redirect.pl";

	/**
	 * Delays in milliseconds for start.
	 */
	public static final long DELAY_DEFAULT = 500L;
	public static final long DELAY_NONE = 0L;

	private String userAgent;
	private Activity activity;
	private Handler handler;
	private String callby;
	private ImageView imageView;
	private Timer timer;
	private String redirectId;
	private DownloadFileAsync downloadFileAsync;

	public AppSpot(Activity activity, ImageView imageView, String callby) {
		userAgent = "";
		redirectId = "";
		handler = new Handler();
		this.activity = activity;
		this.imageView = imageView;
		this.callby = callby;
		// A WebView is created only to read its default user agent. Together with the Handler,
		// this ties construction to a thread with a Looper.
		userAgent = new WebView(activity).getSettings().getUserAgentString();
	}

	public void start(long delay) {
		// Each call makes a new Timer. stop cancels only the one stored last.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The download is launched through the handler so that execute runs on the
				// handler's thread rather than the Timer thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						downloadFileAsync = new DownloadFileAsync();
						downloadFileAsync.execute(URL_IMAGE, "call_by=" + callby + "&"
								+ UserInfos.UserParams(activity).toString() + "&own_apps="
								+ UserInfos.getOwnAppsInstalled(activity));
					}});
			}}, delay);
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Only a task in RUNNING state is cancelled. A pending or finished task is left as it is.
		if (downloadFileAsync != null && downloadFileAsync.getStatus() == AsyncTask.Status.RUNNING) {
			downloadFileAsync.cancel(true);
		}
	}

	private class DownloadFileAsync extends AsyncTask<String, String, Bitmap> {
		/**
		 * The id of the image this download brings. The click reads it only once the image shows.
		 */
		private String redirectId = AppSpot.this.redirectId;

		@Override
		protected Bitmap doInBackground(String... paramsString) {
			Bitmap bitmap = null;
			try {
			    HttpParams httpParameters = new BasicHttpParams();

			    HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		        // Set the default socket timeout (SO_TIMEOUT) 
		        // in milliseconds which is the timeout for waiting for data.
		        HttpConnectionParams.setSoTimeout(httpParameters, 5000);	        

				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
				HttpPost httpPost = new HttpPost(paramsString[0]);
				List<NameValuePair> params = new ArrayList<NameValuePair>(2);
				for (String pair : paramsString[1].split("&")) {
					String[] keyValue = pair.split("=");
					if (keyValue.length == 2) {
						params.add(new BasicNameValuePair(keyValue[0], keyValue[1]));
					}
				}
				httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				HttpContext httpContext = new BasicHttpContext();
				HttpResponse response = httpClient.execute(httpPost, httpContext);
				HttpUriRequest currentReq = (HttpUriRequest) httpContext.getAttribute(ExecutionContext.HTTP_REQUEST);
				HttpHost currentHost = (HttpHost)  httpContext.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
				String currentUrl = currentReq.getURI().isAbsolute() ? currentReq.getURI().toString() : (currentHost.toURI() + currentReq.getURI());
				// If no URL is found, the id keeps the value copied from the outer field when this
				// task was created.
				if (currentUrl != null && ! currentUrl.equals("")) {
					redirectId = currentUrl;
					if (redirectId.contains("/")) {
						// Keeps the text after the last slash, so the example yields "abc123.png".
						// A URL ending in "/" yields an empty id.
						redirectId = redirectId.substring(redirectId.lastIndexOf("/")+1);	
					}
				}
				InputStream inputStream = response.getEntity().getContent();	
				// Returns null when the body is not a decodable image, which leads to the fallback
				// image.
				bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
	        } catch (UnsupportedEncodingException e) {
	        } catch (ClientProtocolException e) {				
	        } catch (IllegalStateException e) {
	        } catch (IOException e) {
	        }
			return bitmap;
		}
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// For a finishing activity the result is dropped, and the id is neither copied nor
			// shown.
			if (! activity.isFinishing()) {
				AppSpot.this.redirectId = redirectId;
				finishDownload(bitmap);
			}
		}
	}

	private void finishDownload(Bitmap img) {
		if (img != null) {
			// Marks the bitmap as default density, so the view scales it as if it were made for
			// that baseline.
			img.setDensity(DisplayMetrics.DENSITY_DEFAULT);
			imageView.setImageBitmap(img);
			imageView.setOnClickListener(this);
		} else {
			// The fallback image gets no click listener, so taps do nothing until a real image
			// loads.
			imageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.all_clear));
			imageView.setOnClickListener(null);
		}
	}

	@Override
	public void onClick(View view) {
		String redirectIdEncoded = "";
		try {
			// If encoding fails, the id is sent empty.
			redirectIdEncoded = URLEncoder.encode(redirectId, Charset.defaultCharset().name());
		} catch (UnsupportedEncodingException e) {
		}
		// The current time is appended as a bare parameter, so each click produces a distinct URL.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL_REDIRECT + "?redirect_id=" + redirectIdEncoded + "&call_by=" + callby + "&" + UserInfos.UserParams(activity) + "&" + System.currentTimeMillis())));
	}
}
