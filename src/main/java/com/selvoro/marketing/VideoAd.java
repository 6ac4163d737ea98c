/*
 * Picks which video ad activity to show: onCreate asks a server for a comma-separated list of
 * provider class names, keeps those that are local and not blacklisted, and starts the first of
 * them. checkout is public and static, so it can be called again with isEnd from another activity;
 * it moves on to the next provider, and when none is left or isEnd is true it opens the activity
 * named in the starting intent's extra. The starting intent, the provider index, the pool, the
 * user agent and the lock time are static so they are shared across those calls. A 5-second timer
 * abandons the request and goes straight to the target.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.selvoro.settings.AdCode;
import com.selvoro.settings.MyApplication;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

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

public class VideoAd extends Activity {

	/**
	 * Created on the UI thread, so the timer callback can post its work back onto that thread.
	 */
	private final Handler handler = new Handler();
	/**
	 * Set once the timeout has fired, so a reply that still arrives is ignored by setData.
	 */
	private boolean stopped = false;

	private Timer timer;
	private DownloadFileAsync downloadFileAsync;
	private static final long TIMEOUT = 5000;

	/**
	 * Sent as the version parameter to both server endpoints.
	 */
	private static final int VERSION = 3;

	/**
	 * Starting intent of the latest VideoAd, reused by targetActivity with only its class name
	 * changed, so its extras travel on to the target.
	 */
	private static Intent intent;
	public static final String EXTRA_ACTIVITY_TARGET = "ExtraActivityTarget";

	/**
	 * Index into providerPool of the next entry for getNextProvider to check.
	 */
	private static int provider;
	private static String userAgent;
	private static final boolean TEST = false;

	/**
	 * Only these class names can be started; server entries not listed here are skipped.
	 */
	private static final String[] VIDEOAD_PROVIDER_LOCAL = { com.selvoro.marketing.YuMe.class.getName(), com.selvoro.marketing.BrightRoll.class.getName(), com.selvoro.marketing.Viewster.class.getName(),
			com.selvoro.marketing.AdMobInterstitial.class.getName(), com.selvoro.marketing.AdColony.class.getName(), com.selvoro.marketing.Vungle.class.getName(), com.selvoro.marketing.Applifier.class.getName(),
			com.selvoro.marketing.Kaufcom.class.getName(), com.selvoro.marketing.VideoAdEmpty.class.getName(), com.selvoro.marketing.AppLovin.class.getName() };

	/**
	 * Fallback order used when the reply is empty; it omits two of the local names.
	 */
	private static final String VIDEOAD_PROVIDER_SORT = com.selvoro.marketing.YuMe.class.getName() + "," + com.selvoro.marketing.BrightRoll.class.getName() + "," + com.selvoro.marketing.Viewster.class.getName()
			+ "," + com.selvoro.marketing.AdMobInterstitial.class.getName() + "," + com.selvoro.marketing.AdColony.class.getName() + "," + com.selvoro.marketing.Vungle.class.getName() + ","
			+ com.selvoro.marketing.Applifier.class.getName() + "," + com.selvoro.marketing.Kaufcom.class.getName();

	private static ArrayList<String> providerPool = new ArrayList<String>();

	/**
	 * Time in epoch milliseconds before which onCreate skips ads; static, so it lasts while the
	 * process lives.
	 */
	private static long timeLocked = 0;
	private final String keyTimeLocked = ",timelocked:";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		intent = getIntent();

		// Ads are tried only when enabled, when the network is not EDGE or GPRS and when no lock
		// is running; otherwise the target opens at once.
		if (MyApplication.Ads && isNetworkSupported() && System.currentTimeMillis() > timeLocked) {
			setContentView(R.layout.videoad);
			// Calls the provider init code only on the first call in the process.
			VideoInit.getInstance(this);
			provider = 0;

			// Saved for the User-Agent header of both HTTP posts.
			userAgent = new WebView(this).getSettings().getUserAgentString();

			connect();
		} else {

			targetActivity(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the timer and cancels the request so neither acts after the activity is gone.
		stopTimeout();
		if (downloadFileAsync != null) {
			downloadFileAsync.cancel(true);
		}
	}

	private void startTimeout() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer thread, so the timeout work is posted to the UI
				// thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A reply or destroy that came first has stopped the timeout.
						if (timer == null) {
							return;
						}
						stopped = true;
						// Cancelling keeps onPostExecute from running; the pool was cleared in
						// connect, so checkout finds no provider and opens the target.
						downloadFileAsync.cancel(true);
						checkout(VideoAd.this, false);
					}
				});
			}
		}, TIMEOUT);
	}

	private void stopTimeout() {
		if (timer != null) {
			timer.cancel();
			// Nulling is what the posted timeout check relies on.
			timer = null;
		}
	}

	/**
	 * Returns false only when the active network is of type "mobile" and the phone reports EDGE or
	 * GPRS; no active network counts as supported.
	 */
	private boolean isNetworkSupported() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.getTypeName().equalsIgnoreCase("mobile")) {
			TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

			if (manager.getNetworkType() == TelephonyManager.NETWORK_TYPE_EDGE || manager.getNetworkType() == TelephonyManager.NETWORK_TYPE_GPRS) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The timer starts and the pool is emptied before the request, so a timeout never sees an
	 * earlier pool.
	 */
	private void connect() {
		startTimeout();
		providerPool.clear();
		downloadFileAsync = new DownloadFileAsync();
		downloadFileAsync.execute("version=" + VERSION + "&" + UserInfos.UserParams(this).toString());
	}

	private void setData(String result) {
		if (!this.stopped) {
			if (result.contains(keyTimeLocked)) {
				// All digits after the key are joined into one number of seconds. For example,
				// ",timelocked:120" gives 120. Zero, or no digits, sets no lock.
				long seconds = Long.valueOf("0" + result.substring(result.indexOf(keyTimeLocked) + keyTimeLocked.length()).replaceAll("[^0-9]", ""));
				if (seconds > 0) {
					setTimeLocked(seconds);
				}
			}
			// An empty reply, which is also what a failed request returns, uses the fallback order
			// and a 60-second lock.
			if (result.equals("")) {
				result = VIDEOAD_PROVIDER_SORT;
				setTimeLocked(60);
			}
			if (!result.equals("")) {
				// A lock entry such as "timelocked:120" also lands in the pool, but
				// hasProviderLocal rejects it later.
				String[] providers = result.split(",");
				for (String provider : providers) {
					// Drops AdColony below API level 10, the same level VideoInit uses to decide
					// whether to initialise it.
					if (!provider.equals("com.selvoro.marketing.AdColony") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
						providerPool.add(provider);
					}
				}
			}

			checkout(this, false);
		}
	}

	private static boolean hasProviderLocal(String provider) {
		// True only if the name, wrapped in commas, is absent from the blacklist and equals one of
		// the local names exactly.
		if (!AdCode.VIDEOAD_PROVIDER_BLACKLIST.contains("," + provider + ",")) {
			for (String providerLocal : VIDEOAD_PROVIDER_LOCAL) {
				if (provider.equals(providerLocal)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Skips rejected entries, returns the first accepted one and moves the index past it; returns
	 * "" once the pool is used up.
	 */
	private static String getNextProvider() {
		if (provider < providerPool.size()) {
			while (provider < providerPool.size()) {
				if (hasProviderLocal(providerPool.get(provider))) {
					return providerPool.get(provider++);
				} else {
					provider++;
				}
			}
		}
		return "";
	}

	public static void checkout(Activity activity, boolean isEnd) {
		String providerNext = getNextProvider();

		if (isEnd || providerNext.equals("")) {
			if (isEnd) {
				// Reports the calling activity's class name as ad_network without waiting for the
				// reply.
				new Tracking().execute("version=" + VERSION + "&ad_network=" + activity.getClass().getName() + "&" + UserInfos.UserParams(activity).toString());
			}
			targetActivity(activity);
		} else {
			// Starts the next provider by class name and closes the caller, so one ad activity is
			// open at a time.
			Intent intent = new Intent();
			intent.setClassName(activity, providerNext);
			activity.startActivity(intent);
			activity.finish();
		}
	}

	private static void targetActivity(Activity activity) {
		// With no target extra, the caller is just closed.
		if (intent != null && intent.getStringExtra(EXTRA_ACTIVITY_TARGET) != null) {
			intent.setClassName(activity, intent.getStringExtra(EXTRA_ACTIVITY_TARGET));
			activity.startActivity(intent);
		}
		activity.finish();
	}

	private void setTimeLocked(final long seconds) {
		// For example, 60 seconds sets the lock to the current time plus 60000 ms.
		timeLocked = System.currentTimeMillis() + (seconds * 1000);
	}

	private final class DownloadFileAsync extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String answer = "";
			try {
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 3000); // Timeout Limit
				HttpConnectionParams.setSoTimeout(httpParams, 5000); // Socket Timeout
				DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
				httpclient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
				HttpPost httppost = new HttpPost("http://videoad.android.appservice.example/android/ad/videoad/videoad.pl");

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				// Splits "a=b&c=d" into pairs; a part without exactly one "=", such as "x" or
				// "a=b=c", is dropped, and values are form-encoded again as UTF-8.
				for (String parameters : params[0].split("&")) {
					String[] parametersValues = parameters.split("=");
					if (parametersValues.length == 2) {
						nameValuePairs.add(new BasicNameValuePair(parametersValues[0], parametersValues[1]));
					}
				}
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

				HttpResponse response = httpclient.execute(httppost);
				InputStream instream = response.getEntity().getContent();
				BufferedInputStream bis = new BufferedInputStream(instream);
				ByteArrayBuffer baf = new ByteArrayBuffer(20);
				int current = 0;
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
				bis.close();
				instream.close();
				// Bytes are decoded with the default charset; any caught failure leaves the answer
				// "".
				answer = new String(baf.toByteArray());

			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}
			return answer;
		}

		@Override
		protected void onPostExecute(String result) {
			// Clears the timer before handling the reply, so a timeout already posted sees null
			// and does nothing.
			stopTimeout();
			setData(result);
		}
	}

	/**
	 * Posts the same kind of parameter string to the tracking endpoint and closes the reply
	 * unread; the result is always "".
	 */
	public static class Tracking extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String answer = "";
			try {
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 3000); // Timeout Limit
				HttpConnectionParams.setSoTimeout(httpParams, 5000); // Socket Timeout
				DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
				httpclient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
				HttpPost httppost = new HttpPost("http://videoad.android.appservice.example/android/ad/videoad/adnw.pl");

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				for (String parameters : params[0].split("&")) {
					String[] parametersValues = parameters.split("=");
					if (parametersValues.length == 2) {
						nameValuePairs.add(new BasicNameValuePair(parametersValues[0], parametersValues[1]));
					}
				}
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

				HttpResponse response = httpclient.execute(httppost);
				InputStream instream = response.getEntity().getContent();
				instream.close();

			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IllegalStateException e) {
			} catch (IOException e) {
			}
			return answer;
		}
	}
}
