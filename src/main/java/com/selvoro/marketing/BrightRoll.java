/*
 * Activity that asks an ad server for an answer on a background task and then shows it. Subclasses
 * change the server through getAdUrl and the display through showAd. onCreate puts a full-screen
 * VideoView under the layout's other views and sends the user parameters and the installed maker
 * apps. A timeout armed in onStart moves on after five seconds unless adStarted stops it first.
 * Playback completion, errors, an empty answer, the timeout and Back once its lock has passed all
 * lead to nextActivity, which hands over to VideoAd.checkout with whether an ad was shown.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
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

/**
 * Video-ad provider. It asks the ad server for the address of one video and plays it; an empty
 * answer or a failed request means no ad, and the walk goes on through VideoAd.checkout.
 * Applifier and Kaufcom are served the same way from their own servers.
 */
public class BrightRoll extends Activity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	private static final String URL_AD = "http://brightroll.appservice.example/android/ad/videoad/brightroll.pl";
	/**
	 * Back is ignored for this many milliseconds after the ad starts.
	 */
	private static final long TIME_BACK_BUTTON_LOCKED = 5000;
	/**
	 * Milliseconds from onStart until nextActivity runs if no ad has begun.
	 */
	private static final long TIMEOUT = 5000;

	/**
	 * Set by init, which VideoInit runs before any provider starts.
	 */
	private static String userAgent;

	private VideoView videoView;
	private Timer timer;
	/**
	 * Passed to checkout. It becomes true only in adStarted.
	 */
	private boolean videoPlayed = false;
	private final Handler handler = new Handler();
	/**
	 * Stays 0 until adStarted, and onBackPressed reads 0 as "no ad yet".
	 */
	private long videoStarted;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoad);

		videoView = new VideoView(this);
		videoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		((FrameLayout) findViewById(R.id.FrameLayoutVideoAd)).addView(videoView, 0);

		// The first argument is the request address, the second the form fields, with own_apps
		// added after the user parameters.
		new DownloadFileAsync().execute(getAdUrl(), UserInfos.UserParams(this).toString() + "&own_apps=" + UserInfos.getOwnAppsInstalled(this));

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Volume keys adjust the music stream, the one video playback uses.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each onStart arms a fresh timeout, and onStop cancels it.
		startTimeout();
	}

	@Override
	protected void onStop() {
		super.onStop();
		stopTimeout();
		videoView.stopPlayback();
	}

	static void init(final Activity activity) {
		// The ad request sends this as its User-Agent header, the same one a WebView on this
		// device uses.
		userAgent = new WebView(activity).getSettings().getUserAgentString();
	}

	/**
	 * The server that names the ad.
	 */
	String getAdUrl() {
		return URL_AD;
	}

	/**
	 * Shows the ad the server named: here the video at that address.
	 */
	void showAd(String answer) {
		// Playback only begins once the video is prepared. onPrepared then calls adStarted.
		videoView.setVideoURI(Uri.parse(answer));
		videoView.start();
	}

	/**
	 * The ad is on screen: no more timeout, and Back is locked for a while from now.
	 */
	void adStarted() {
		// Without this, the timeout would end the ad five seconds after onStart, even while it is
		// playing.
		stopTimeout();
		findViewById(R.id.TextViewVideoAd).setVisibility(View.GONE);
		videoPlayed = true;
		// Example: with the ad starting at t, Back at t+3000 is ignored and Back at t+6000 moves
		// on.
		videoStarted = System.currentTimeMillis();
	}

	private void startTimeout() {
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// The Timer thread hands nextActivity to the thread that built the activity.
				handler.post(new Runnable() {
					public void run() {
						nextActivity();
					}
				});
			}
		}, TIMEOUT);
	}

	private void stopTimeout() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	void nextActivity() {
		stopTimeout();
		// Once only: a timeout already on its way may come after the answer has moved on.
		if (!isFinishing()) {
			VideoAd.checkout(this, videoPlayed);
		}
	}

	@Override
	public void onBackPressed() {
		// Both tests are needed: while videoStarted is 0, Back does nothing at all.
		if ((videoStarted > 0) && (System.currentTimeMillis() > videoStarted + TIME_BACK_BUTTON_LOCKED)) {
			nextActivity();
		}
	}

	@Override
	public void onPrepared(final MediaPlayer mp) {
		adStarted();
		// The player starts only after adStarted has cancelled the timeout and marked the ad as
		// played.
		mp.start();
	}

	@Override
	public void onCompletion(final MediaPlayer mp) {
		nextActivity();
	}

	@Override
	public boolean onError(final MediaPlayer mp, final int what, final int extra) {
		nextActivity();
		// Returning true marks the error as handled, so VideoView shows no error dialog and no
		// completion callback follows.
		return true;
	}

	private final class DownloadFileAsync extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			// Starting from "" makes a failed request count as no ad rather than leave a null
			// answer.
			String answer = "";
			try {
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
				HttpConnectionParams.setSoTimeout(httpParams, 5000);
				DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
				httpclient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
				HttpPost httppost = new HttpPost(params[0]);

				// 2 is only the starting capacity, and the list grows with the parameters.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				// A pair that doesn't split into exactly two parts is left out of the form.
				for (String parameters : params[1].split("&")) {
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
				// Reads one byte at a time into a buffer that grows from 20 bytes.
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
				bis.close();
				instream.close();
				// Trimming turns an answer of only whitespace, such as "\n", into "", which then
				// counts as no ad.
				answer = new String(baf.toByteArray()).trim();
			} catch (IOException e) {
			} catch (IllegalStateException e) {
			}
			// After either caught exception, the answer is still "".
			return answer;
		}

		@Override
		protected void onPostExecute(String answer) {
			// The timeout may already have moved on.
			if (!isFinishing()) {
				// An empty answer moves straight on. Any other answer is handed to showAd, which a
				// subclass may override.
				if (answer.equals("")) {
					nextActivity();
				} else {
					showAd(answer);
				}
			}
		}
	}
}
