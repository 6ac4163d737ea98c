/*
 * Shows one ad image downloaded from the pread endpoint and, on a tap, opens its redirect in the
 * browser. onCreate starts DownloadFileAsync; its worker thread POSTs the user parameters, keeps
 * the last path segment of the final response URL as redirectId and decodes the body into bitmap,
 * then onPostExecute hands over to finishDownload on the main thread. A 4-second Timer armed in
 * onStart cancels with RESULT_CANCELED unless isImageShowing was set first. A failed download
 * cancels too, while a shown image sets RESULT_OK and waits for input.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;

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

public class Pread extends Activity implements View.OnClickListener {
   // request flag
   public static final int ACTIVITY_PREAD = 1;
   // download url
   private static final String URL_IMAGE = "http://title.android.adhost.example/android/ad/pread/pread.pl";
   private static final String URL_REDIRECT = "http://title.android.adhost.example/android/ad/pread/redirect.pl";
   // variables
   private String userAgent = "";
   /**
    * Filled on the worker thread and read by onClick; empty when the request failed or gave an
    * empty URL.
    */
   private String redirectId = "";
   /**
    * Bound to the main thread because the activity is created there, so the timer's runnable can
    * safely call setResult and finish.
    */
   private Handler handler = new Handler();
   /**
    * Becomes true only in finishDownload; it blocks the timeout and is the only gate for onClick.
    */
   private boolean isImageShowing = false;
   // timer
   private Timer timer;
   // view
   private Bitmap bitmap;
   private ImageView imageView;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // init
      setContentView(R.layout.prepostad);
      findViewById(R.id.ViewPrePostAdIdle).setOnClickListener(this);
      findViewById(R.id.ViewPrePostAdYes).setOnClickListener(this);
      findViewById(R.id.ViewPrePostAdNo).setOnClickListener(this);
      imageView = (ImageView) findViewById(R.id.ImageViewPrePostAd);

      // get user agent
      userAgent = new WebView(this).getSettings().getUserAgentString();

      // get ad
      new DownloadFileAsync().execute(URL_IMAGE, UserInfos.UserParams(this).toString());
   }

   @Override
   protected void onStart() {
      super.onStart();

      // start google analytics
      try {
         // When the analytics class cannot be loaded, the exception skips the EasyTracker call
         // below.
         Class.forName("com.google.analytics.tracking.android.EasyTracker");
         EasyTracker.getInstance(this).activityStart(this);
      } catch (ClassNotFoundException e) {
      }
      // start timeout if no image is showing
      if (!isImageShowing) {
         // No timeout is armed again once the image has shown, e.g. when the user returns from the
         // browser.
         startTimeout();
      }
   }

   @Override
   protected void onResume() {
      // VideoInit.getInstance runs on every resume with this activity, not only after onCreate.
      super.onResume();
      // initialize videoinit
      VideoInit.getInstance(this);
   }

   @Override
   protected void onStop() {
      super.onStop();

      // stop google analytics
      try {
         Class.forName("com.google.analytics.tracking.android.EasyTracker");
         EasyTracker.getInstance(this).activityStop(this);
      } catch (ClassNotFoundException e) {
      }
      // stop timeout
      stopTimeout();
   }

   private void startTimeout() {
      // A new Timer overwrites the field without cancelling the previous one; onStop's stopTimeout
      // must run between starts.
      timer = new Timer();
      // The delayed task only posts to the handler, so isImageShowing is read on the main thread,
      // after any finishDownload that ran first.
      timer.schedule(new TimerTask() {
         @Override
         public void run() {
            handler.post(new Runnable() {
               @Override
               public void run() {
                  // cancel if no image is showing
                  if (!isImageShowing) {
                     setResult(RESULT_CANCELED);
                     finish();
                  }
               }
            });
         }
      }, 4000);
   }

   private void stopTimeout() {
      // Tolerates a timer that was never armed or was already cleared.
      if (timer != null) {
         timer.cancel();
         timer = null;
      }
   }

   /**
    * A null bitmap covers every failure in doInBackground, since its exceptions are swallowed
    * without setting it.
    */
   private void finishDownload() {
      // show image if it could be loaded
      if (bitmap != null) {
         isImageShowing = true;
         imageView.setImageBitmap(bitmap);
         // Success is reported as soon as the image shows, whatever the user does next.
         setResult(RESULT_OK);
      } else {
         // cancel if image could not be loaded
         setResult(RESULT_CANCELED);
         finish();
      }
   }

   @Override
   public void onBackPressed() {
      // Back reports success whenever an image was decoded, without requiring a tap.
      if (bitmap != null) {
         setResult(RESULT_OK);
      } else {
         setResult(RESULT_CANCELED);
      }
      super.onBackPressed();
   }

   @Override
   public void onClick(View view) {
      if (isImageShowing) {
         // Taps on the Yes or idle area open the redirect, a tap on No only closes; before the
         // image shows every tap is ignored.
         if (view.getId() != R.id.ViewPrePostAdNo) {
            // url encode redirect
            String redirectIdEncoded = "";
            try {
               // Default-charset encoding; on UnsupportedEncodingException the id stays empty in
               // the redirect URL.
               redirectIdEncoded = URLEncoder.encode(redirectId, Charset.defaultCharset().name());
            } catch (UnsupportedEncodingException e) {
            }
            // start browser
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                    URL_REDIRECT + "?redirect_id=" + redirectIdEncoded + "&" + UserInfos.UserParams(this))));
         }
         finish();
      }
   }

   /* download image */
   private class DownloadFileAsync extends AsyncTask<String, String, String> {

      @Override
      protected String doInBackground(String... sParameter) {
         try {
            // create http parameter
            HttpParams httpParameters = new BasicHttpParams();
            // Limits are 3000 ms to connect and 5000 ms per read; a timeout ends in IOException
            // with bitmap left null.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
            HttpConnectionParams.setSoTimeout(httpParameters, 5000);

            // create http client
            DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);

            // set user agent
            httpClient.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);

            // send http post
            HttpPost httpPost = new HttpPost(sParameter[0]);
            // A piece is kept only if it splits into exactly two parts on "=", e.g. "a=1&b=" keeps
            // a=1 and drops "b=".
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            for (String param : sParameter[1].split("&")) {
               String[] keyValue = param.split("=");
               if (keyValue.length == 2) {
                  nameValuePairs.add(new BasicNameValuePair(keyValue[0], keyValue[1]));
               }
            }
            // send own apps
            nameValuePairs.add(new BasicNameValuePair("own_apps", UserInfos.getOwnAppsInstalled(Pread.this)));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));

            // get response and redirect location
            HttpContext httpContext = new BasicHttpContext();
            // After execute the context holds the last request and target host, so any redirects
            // the client followed are reflected in currentUrl.
            HttpResponse response = httpClient.execute(httpPost, httpContext);
            HttpUriRequest currentReq = (HttpUriRequest) httpContext.getAttribute(ExecutionContext.HTTP_REQUEST);
            HttpHost currentHost = (HttpHost) httpContext.getAttribute(ExecutionContext.HTTP_TARGET_HOST);
            String currentUrl = currentReq.getURI().isAbsolute() ? currentReq.getURI().toString() : (currentHost.toURI() + currentReq.getURI());
            if (currentUrl != null && !currentUrl.equals("")) {
               redirectId = currentUrl;
               if (redirectId.contains("/")) {
                  redirectId = redirectId.substring(redirectId.lastIndexOf("/") + 1);
               }
            }

            // set bitmap options
            BitmapFactory.Options options = new BitmapFactory.Options();
            // No density scaling, and two bytes per pixel without alpha.
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            // load bitmap
            InputStream inputStream = response.getEntity().getContent();
            // A body that is not a decodable image yields null, which finishDownload treats as
            // failure.
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

         } catch (UnsupportedEncodingException e) {
         } catch (ClientProtocolException e) {
         } catch (IllegalStateException | IOException e) {
            // no connection
         }
         // The returned string is unused; results reach onPostExecute through bitmap and
         // redirectId.
         return null;
      }

      @Override
      protected void onPostExecute(String result) {
         // If the timeout or back key has already finished the activity, the earlier result is
         // left as it was.
         if (!isFinishing()) {
            // finish
            finishDownload();
         }
      }
   }
}
