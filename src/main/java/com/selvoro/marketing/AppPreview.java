/*
 * A full-screen WebView browses a server-hosted app catalogue, with an ad strip pinned to the
 * bottom. On creation it POSTs the version, user parameters and installed own apps to the list
 * page. Links on the catalogue's domain and base path stay inside the WebView. "kaufcom:" links
 * log the click to the server in the background and open the store's product page. Any other URL
 * goes to an external viewer. A load error shows a dialog that can only be dismissed by reloading
 * or closing. The Ad object follows the activity's start, stop and destroy calls.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.selvoro.util.Store;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class AppPreview extends Activity {

	private static final int VERSION = 1;

	/**
	 * Holds a domain and then a path, with a leading dot. isBaseLink splits it at the first slash,
	 * so hosts are matched by this dotted suffix.
	 */
	private static final String BASE = ".appmaker.example/android/content/apps/";
	private static final String MAIN_LINK = "http://apppreview.android" + BASE + "list.pl";
	private static final String PATH_SERVER_LOG = "http://apppreview.android" + BASE + "clicked.pl";

	private Ad ad;
	private AlertDialog alertDialog;
	private String userAgent;
	private WebView webView;
	private boolean clearHistory = false;

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout layout = new FrameLayout(this);
		layout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// webview
		webView = new WebView(this);
		webView.setLayoutParams(new ViewGroup.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		webView.setBackgroundColor(Color.BLACK);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new MyWebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		// Read once here so the background click log sends the same user agent as the WebView
		// itself.
		userAgent = webView.getSettings().getUserAgentString();
		loadMain();
		layout.addView(webView);
		// ad
		LinearLayout adLayout = new LinearLayout(this); 
		adLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)); 
		adLayout.setGravity(Gravity.CENTER); 
		adLayout.setOrientation(LinearLayout.VERTICAL); 
		layout.addView(adLayout);
		// set layout and finish init ui
		setContentView(layout);
		// alert
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the user must choose between reloading the page and closing the
		// activity.
		builder.setCancelable(false);
		builder.setTitle("No network");
		builder.setMessage("Check to make sure that your device has a signal and data connection.");
		builder.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				webView.reload();
			}
		});
		builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		alertDialog = builder.create();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Created here because onStart, which always follows onCreate, calls ad.start.
		ad = new Ad(this, adLayout);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Probes for the analytics class. If it cannot be found, the exception is swallowed
			// and tracking is skipped.
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
		} catch (ClassNotFoundException e) {
		}
		// A delay of 0 asks the ad to start at once each time the activity becomes visible.
		ad.start(0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
		} catch (ClassNotFoundException e) {
		}
		ad.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ad.destroy(false);
		// The false argument clears only the in-memory cache and leaves disk cache files in place.
		webView.clearCache(false);
	}

	private void loadMain() {
		// The body is sent as raw UTF-8 bytes. With VERSION 1 it begins "version=1&", followed by
		// the user parameters and "&own_apps=" with the installed-apps value.
		String post = "version=" + VERSION + "&"
				+ UserInfos.UserParams(this).toString() + "&own_apps="
				+ UserInfos.getOwnAppsInstalled(this);
		webView.postUrl(MAIN_LINK, EncodingUtils.getBytes(post, HTTP.UTF_8));
	}

	boolean isMainLink(String url) {
		// A case-insensitive prefix test, so list.pl URLs that carry extra query text still match.
		return url.toLowerCase(Locale.US).startsWith(MAIN_LINK.toLowerCase(Locale.US));
	}

	boolean isBaseLink(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		String path = uri.getEncodedPath();
		// URIs without a host, such as "kaufcom:42,x" or "mailto:", fail here and fall through to
		// the other branches.
		if (scheme == null || host == null || path == null) {
			return false;
		}
		scheme = scheme.toLowerCase(Locale.US);
		if (!scheme.equals("http") && !scheme.equals("https")) {
			return false;
		}
		int slash = BASE.indexOf('/');
		String domain = BASE.substring(0, slash);
		String basePath = BASE.substring(slash);
		return host.toLowerCase(Locale.US).endsWith(domain)
				&& path.toLowerCase(Locale.US).startsWith(basePath);
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			// The method always returns true, so the WebView never loads a URL on its own.
			// Catalogue links are reloaded here explicitly.
			if (isBaseLink(url)) {
				webView.loadUrl(url);
			} else if (url.startsWith("kaufcom:")) {
				// "kaufcom:42,com.foo.app" gives object_id "42" and item "com.foo.app". Anything
				// other than exactly two comma-separated parts is ignored.
				String[] param = url.substring("kaufcom:".length()).split(",");
				if (param.length == 2) {
					// If encoding fails, item stays empty. "item=" then splits to one part and is
					// dropped from the logged form.
					String item = "";
					try {
						item = URLEncoder.encode(param[1], Charset.defaultCharset().name());
					} catch (UnsupportedEncodingException e) {
					}
					// The click log runs in the background and its result is ignored. The store
					// opens right away without waiting for it.
					new DownloadFileAsync().execute("version=" + VERSION + "&object_id=" + param[0]
							+ "&item=" + item + "&" + UserInfos.UserParams(AppPreview.this).toString()
							+ "&own_apps=" + UserInfos.getOwnAppsInstalled(AppPreview.this));
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Store.getProductLink(param[1], "AppPreview")));
		            // Opens the product page in its own task.
		            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				
			} else {
				// Any URL that is neither a catalogue link nor "kaufcom:" is handed to whatever
				// app handles ACTION_VIEW.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
			// A one-shot flag. The next history update clears the back stack and resets the flag,
			// so Back then leaves the activity instead of returning to earlier pages.
			if (clearHistory) {
				clearHistory = (! clearHistory);
				webView.clearHistory();
			}
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The same dialog object is reused for every error. "Try again" reloads the current
			// page.
			alertDialog.show();
		}
	}

	@Override
	public void onBackPressed() {
		// Back steps through WebView history first and closes the activity only when none is left.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	private final class DownloadFileAsync extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... paramsString) {
			try {
			    HttpParams httpParameters = new BasicHttpParams();

			    // Allows 3 s to connect and 5 s of silence while reading.
			    HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		        // Set the default socket timeout (SO_TIMEOUT) 
		        // in milliseconds which is the timeout for waiting for data.
		        HttpConnectionParams.setSoTimeout(httpParameters, 5000);	        

				DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
				httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
				HttpPost httpPost = new HttpPost(PATH_SERVER_LOG);
				List<NameValuePair> params = new ArrayList<NameValuePair>(2);
				// Splits the single argument on "&" and then on "=". A piece such as "flag" or
				// "a=b=c" does not give exactly two parts and is dropped.
				String[] values = paramsString[0].split("&");
				for (String pair : values) {
					String[] keyValue = pair.split("=");
					if (keyValue.length == 2) {
						params.add(new BasicNameValuePair(keyValue[0], keyValue[1]));
					}
				}
				httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				HttpResponse response = httpClient.execute(httpPost);
				InputStream inputStream = response.getEntity().getContent();	
				BufferedInputStream in = new BufferedInputStream(inputStream);
				// 20 is only the starting capacity. The buffer grows as bytes are appended one at
				// a time.
				ByteArrayBuffer baf = new ByteArrayBuffer(20);
		        int current = 0;
		        while((current = in.read()) != -1){
		             baf.append((byte)current);
		        }	
		        in.close();
		        inputStream.close();
	        	// Decoded with the platform default charset. The caller does not use the returned
	        	// text.
	        	return new String(baf.toByteArray());
	        } catch (UnsupportedEncodingException e) {
	        } catch (ClientProtocolException e) {				
	        } catch (IllegalStateException e) {
	        } catch (IOException e) {
	        }
			// Any of the caught exceptions ends here with an empty result.
			return "";
		}

	}
}
