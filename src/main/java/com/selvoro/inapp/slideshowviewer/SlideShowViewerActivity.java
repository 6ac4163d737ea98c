/*
 * Shows a category's slideshow pages in a full-screen WebView. The main page is requested by POST
 * with screen and user parameters, and each clicked link either stays in the WebView or goes to
 * another app. The web client hides the prev/menu/next navigation bar on the main page and shows
 * it elsewhere. The prev and next buttons step an item counter and write it into the current URL's
 * "&item=" parameter. Menu resets the counter and reloads the main page, and the clearHistory flag
 * then wipes back-navigation on the next history update. Load errors raise a prebuilt,
 * non-cancelable dialog offering reload or exit, and analytics and the ad banner follow onStart
 * and onStop.
 */
package com.selvoro.inapp.slideshowviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.selvoro.marketing.Ad;
import com.selvoro.marketing.UserInfos;

import org.apache.http.util.EncodingUtils;

public class SlideShowViewerActivity extends Activity implements View.OnClickListener {
	
	// the WebView
	private WebView webView;
	// version parameter posted with the main page request
	private static final int VERSION = 1;
	/**
	 * Built from the "ExtraCategory" intent extra; it supplies the main link and decides which
	 * URLs count as base or main links.
	 */
	private Category category;
	/**
	 * One-shot flag, set by the menu button and consumed by doUpdateVisitedHistory.
	 */
	private boolean clearHistory = false;
	/**
	 * Current slide index sent as the item parameter; it lives in this field and is not read back
	 * from the URL, so it can go below zero.
	 */
	private int item = 0;
	
	private DisplayMetrics displayMetrics;
	
	private LinearLayout linearLayoutNavigation;
	private Ad ad;	
	private AlertDialog alertDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_slideshowviewer);
		
		linearLayoutNavigation = (LinearLayout)findViewById(R.id.LinearLayoutInAppSlideShowViewerNav);
		findViewById(R.id.ImageViewInAppSlideShowViewerNavPrev).setOnClickListener(this);
		findViewById(R.id.ImageViewInAppSlideShowViewerNavMenu).setOnClickListener(this);
		findViewById(R.id.ImageViewInAppSlideShowViewerNavNext).setOnClickListener(this);
		
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		// Must exist before loadMain, which posts to its main link.
		category = new Category(getIntent().getStringExtra("ExtraCategory"));
		
		// set up the webview and its client
		webView = (WebView)findViewById(R.id.WebViewInAppSlideShowViewer);
		webView.setBackgroundColor(Color.BLACK);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new MyWebViewClient());
		
		// Needs displayMetrics, which is filled in above.
		loadMain();
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.setTitle(R.string.inapp_slideshowviewer_dialog_error_title); 
		alertDialogBuilder.setMessage(R.string.inapp_slideshowviewer_dialog_error_text);
		alertDialogBuilder.setPositiveButton(R.string.inapp_slideshowviewer_dialog_btn_positive, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which){
				webView.reload();
			}
        });
		alertDialogBuilder.setNegativeButton(R.string.inapp_slideshowviewer_dialog_btn_negative, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which){
				finish();
			}
        });
		alertDialog = alertDialogBuilder.create();
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		ad = new Ad(this, (LinearLayout)findViewById(R.id.LinearLayoutInAppSlideShowViewerAd));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Probe so the tracking calls run only when the analytics class is on the classpath;
			// otherwise the exception is swallowed and only the ad starts.
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStart(this);
		} catch (ClassNotFoundException e) {}
		ad.start(0L);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStop(this);
		} catch (ClassNotFoundException e) {}
		ad.stop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ad.destroy(false);
		// False clears only the in-memory cache and leaves disk cache files in place.
		webView.clearCache(false);
		webView.destroy();
	}
	
	private void loadMain(){
		// The body is form-style pairs, e.g. "version=1&width=1080&height=1920&density=3.0&"
		// followed by the user parameters.
		webView.postUrl(category.getMainLink(), EncodingUtils.getBytes("version="+VERSION+"&width="+displayMetrics.widthPixels+"&height="+displayMetrics.heightPixels+"&density="+displayMetrics.density+"&"+UserInfos.UserParams(this).toString(), "BASE64"));
	}
	
	/**
	 * Changes visibility only when it differs from the requested state; GONE also removes the bar
	 * from layout.
	 */
	private void showNavigation(boolean show){
		if(show && linearLayoutNavigation.getVisibility() == View.GONE){
			linearLayoutNavigation.setVisibility(View.VISIBLE);
		} else if(!show && linearLayoutNavigation.getVisibility() == View.VISIBLE){
			linearLayoutNavigation.setVisibility(View.GONE);
		}
	}
	
	private class MyWebViewClient extends WebViewClient {
		/**
		 * Base links load inside the WebView and anything else opens through an ACTION_VIEW
		 * intent; returning true stops the WebView loading the URL itself in both cases.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if(category.isBaseLink(url)){
				webView.loadUrl(url);
			} else {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url,	Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if(category.isMainLink(url)){
				showNavigation(false);
			} else {
				showNavigation(true);
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
		
		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			super.doUpdateVisitedHistory(view, url, isReload);
			// After the menu reloads the main page, the first history update resets the flag and
			// clears history, so back no longer returns to slides seen before the menu.
			if(clearHistory){
				clearHistory = !clearHistory;
				webView.clearHistory();
			}
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// No cancel is possible: positive reloads the page, negative finishes the activity.
			alertDialog.show();
		}
	}
	
	public void onBackPressed() {
		// Back walks WebView history first; the activity's default back handling runs only when
		// none is left.
		if(webView.canGoBack()){
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onClick(View view) {
		String url = webView.getUrl();
		switch(view.getId()){
		case R.id.ImageViewInAppSlideShowViewerNavPrev:
			item--;
			// Example: with url ending "&item=2" and item stepping 2 to 1, the URL becomes
			// "&item=1"; the optional minus lets the pattern match negative values written
			// earlier. Without the parameter it is appended with a leading "&".
			if(url.contains("&item=")){
				url = url.replaceFirst("&item=-?[0-9]+", "&item="+item); 
			} else {
				url += "&item="+item;
			}
			webView.loadUrl(url);
			break;
		case R.id.ImageViewInAppSlideShowViewerNavMenu:
			// Reset so the next prev or next step starts counting from zero.
			item = 0;
			clearHistory = true;
			loadMain();
			break;
		case R.id.ImageViewInAppSlideShowViewerNavNext:
			item++;
			// Same rewriting as prev, with the counter one higher.
			if(url.contains("&item=")){
				url = url.replaceFirst("&item=-?[0-9]+", "&item="+item); 
			} else {
				url += "&item="+item;
			}
			webView.loadUrl(url);
			break;
		default:
			break;
		}
	}
}
