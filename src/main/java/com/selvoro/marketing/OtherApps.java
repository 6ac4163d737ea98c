package com.selvoro.marketing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web ads for the maker's other apps, one page in each WebView. Links that leave the ad host open
 * outside; a page that fails to load shows the no-connection text instead.
 */
public class OtherApps {
	private static final String URL_AD = "http://otherapps.android.appservice.example/android/ad/intro/ad_inside.pl";

	private final Activity activity;

	public OtherApps(Activity activity, WebView[] webViews) {
		this.activity = activity;
		StringBuilder params = UserInfos.UserParams(activity);
		for (int i = 0; i < webViews.length; i++) {
			WebView webView = webViews[i];
			webView.setWebViewClient(new LinkWebViewClient());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setVerticalScrollBarEnabled(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.loadUrl(URL_AD + "?ad_type=ad" + (i + 1) + "&" + params);
		}
	}

	private class LinkWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith(URL_AD)) {
				view.loadUrl(url);
			} else {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			view.loadData(activity.getString(R.string.otherapps_no_connection), "text/html", "UTF-8");
		}
	}
}
