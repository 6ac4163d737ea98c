/*
 * Shows a server-built video list in a WebView. On creation it posts the version, the user's
 * parameters and the installed own apps to the data endpoint. MyWebViewClient keeps links on the
 * server's host inside the WebView and treats comma-separated links as clicks. A click logs itself
 * through DownloadFileAsync in the background and starts VideoAd, which is told to continue to
 * VideoListVideo with the link's video and target. Any load error closes the activity, and the Ad
 * banner follows the activity's start/stop/destroy lifecycle.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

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
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

public class VideoList extends Activity {
    /**
     * Sent as the "version" field both in the list request and in every click log.
     */
    private static final int VERSION = 1;
    private static final String PATH_SERVER_LOG = "http://videolist.ads.example/android/ad/videolist/clicked.pl";
    private static final String PATH_SERVER_DATA = "http://videolist.ads.example/android/ad/videolist/default.pl";

    /**
     * Read from the WebView in onCreate and reused by DownloadFileAsync on its background thread,
     * so click logs carry the same User-Agent as the page requests.
     */
    private String userAgent;

    private WebView webView;
    private Ad ad;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.videolist);

        webView = (WebView) findViewById(R.id.WebViewVideoList);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new MyWebViewClient());
        // The form body is built by plain concatenation: "version=1&" plus
        // UserParams(this).toString(), then "&own_apps=" plus the installed-apps value, all
        // encoded to UTF-8 bytes.
        byte[] postData = EncodingUtils.getBytes("version=" + VERSION + "&" + UserInfos.UserParams(this).toString() + "&own_apps=" + UserInfos.getOwnAppsInstalled(this), "UTF-8");
        // postUrl sends the parameters as a POST body rather than as a query string.
        webView.postUrl(PATH_SERVER_DATA, postData);

        userAgent = webView.getSettings().getUserAgentString();

        // Ad
        ad = new Ad(this, (LinearLayout) findViewById(R.id.LinearLayoutVideoListAd));
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            // Probing for the analytics class lets the activity run when that library is absent;
            // tracking is then skipped.
            Class.forName("com.google.analytics.tracking.android.EasyTracker");
            EasyTracker.getInstance(this).activityStart(this);
        } catch (final ClassNotFoundException ignore) {
            // Google Analytics library not available
        }  
        
        // Ad
        ad.start(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            Class.forName("com.google.analytics.tracking.android.EasyTracker");
            EasyTracker.getInstance(this).activityStop(this);
        } catch (final ClassNotFoundException ignore) {
            // Google Analytics library not available
        }  

        // Ad
        ad.stop();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ad.destroy(false);
        // Passing false clears only the in-memory cache and keeps the WebView's disk cache files.
        webView.clearCache(false);
    }

    // Listen for the back button
    @Override
    public void onBackPressed() {
        // Back first steps through pages opened inside the WebView and only leaves the activity
        // when there is no history.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Posts one click log. parameters[0] is a form string whose "&"-separated pairs are split on
     * "="; only pairs with exactly two parts are kept. For example, "a=b" is kept, "a=" splits to
     * one part and is dropped, and "a=b=c" gives three parts and is dropped. Returns the response
     * body, or "" on any caught failure.
     */
    private final class DownloadFileAsync extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... parameters) {
            try {
                HttpParams httpParameters = new BasicHttpParams();
                // Allows 3 s to connect and 5 s between reads, so a slow log server cannot hold
                // the task indefinitely.
                HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
                HttpConnectionParams.setSoTimeout(httpParameters, 5000);
                DefaultHttpClient client = new DefaultHttpClient(httpParameters);
                client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);

                HttpPost httpPost = new HttpPost(PATH_SERVER_LOG);
                // The 2 is only an initial capacity; the list grows with the number of pairs.
                List<NameValuePair> nvp = new ArrayList<NameValuePair>(2);
                for (final String parameter : parameters[0].split("&")) {
                    String[] param = parameter.split("=");
                    if (param.length == 2) {
                        nvp.add(new BasicNameValuePair(param[0], param[1]));
                    } 
                }
                httpPost.setEntity(new UrlEncodedFormEntity(nvp, "UTF-8"));

                HttpResponse response = client.execute(httpPost);
                InputStream is = response.getEntity().getContent();

                BufferedInputStream bis = new BufferedInputStream(is);
                ByteArrayBuffer baf = new ByteArrayBuffer(20);
                
                int current = 0;
                // Reads the response byte by byte through the buffered stream into a growable
                // buffer that starts at 20 bytes.
                while ((current=bis.read()) != -1) {
                    baf.append((byte)current);
                }
                bis.close();
                is.close();

                // Decodes with the platform default charset, not the UTF-8 used for the request.
                return new String(baf.toByteArray());
            } catch (UnsupportedEncodingException e) {
            } catch (ClientProtocolException e) {
            } catch (IllegalStateException e) {
            } catch (IOException e) {
            }
            // Reached after any of the caught exceptions, so callers see an empty string instead
            // of an error.
            return "";
        }
    }
    
    // Open pages inside this WebView
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The prefix is PATH_SERVER_DATA up to and including its first ".", that is, the
            // scheme plus the first host label. Any URL starting that way is loaded in place.
            if (url.startsWith(PATH_SERVER_DATA.substring(0, PATH_SERVER_DATA.indexOf(".") + 1))) {
                // Load inside this WebView
                view.loadUrl(url);
            } else if (url.contains(",")) {
                // Clicked
                String[] param = url.split(",");
                // A click URL must split into exactly three comma parts: target, video and video
                // id. For example, "t,v,7" gives param[0]="t", param[1]="v" and param[2]="7". Any
                // other count does nothing.
                if (param.length == 3) {
                    new DownloadFileAsync().execute("version=" + VERSION + "&video_id=" + param[2] + "&" + UserInfos.UserParams(VideoList.this).toString() + "&own_apps=" + UserInfos.getOwnAppsInstalled(VideoList.this));
                    Intent intent = new Intent(VideoList.this, VideoAd.class);
                    intent.putExtra(VideoAd.EXTRA_ACTIVITY_TARGET, VideoListVideo.class.getName());
                    intent.putExtra(VideoListVideo.EXTRA_VIDEO, param[1]);
                    intent.putExtra(VideoListVideo.EXTRA_TARGET, param[0]);
                    startActivity(intent);
                }
            }
            // Returning true for every URL stops the WebView from loading anything itself. URLs
            // that match neither branch are dropped.
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Any page load failure hides the list and closes the activity.
            view.setVisibility(View.GONE);              
            finish();
        }
    }

}
