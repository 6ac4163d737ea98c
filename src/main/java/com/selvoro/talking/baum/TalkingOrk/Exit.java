/*
 * An exit screen with an exit button, an opt-in checkbox and two web views that show ad pages.
 * Both pages are fetched from a host built from the app name, with the user parameters appended.
 * Tapping the button, or pressing the back, home or menu key, runs checkout(), which opens the
 * publisher's market search when the box is ticked and then finishes. Links clicked in a web view
 * stay there only if they point at the app's own host prefix; any other link goes to an external
 * viewer.
 */
package com.selvoro.talking.baum.TalkingOrk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;

import com.selvoro.marketing.UserInfos;

public class Exit extends Activity {
		private Button[] button = new Button[1];
		private WebView[] webView = new WebView[2];
		private CheckBox checkBox;
		/**
		 * Lowercase app name with only a-z and 0-9 kept, used as the first host label of both ad
		 * URLs and of the in-view link check.
		 */
		private String appNameUrl;
		
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.exit);
			
			StringBuilder userParams = UserInfos.UserParams(Exit.this);
			
			// For example, an app name of "Talking Ork!" becomes "talkingork".
			appNameUrl = getString(R.string.app_name).toLowerCase().replaceAll("[^a-z0-9]", "");
			button[0] = (Button) findViewById(R.id.ButtonExit);
			webView[0] = (WebView) findViewById(R.id.WebViewAdExit1);
			webView[1] = (WebView) findViewById(R.id.WebViewAdExit2);
			checkBox = (CheckBox) findViewById(R.id.CheckBoxExit);

			for(Button b : button) {
				b.setOnClickListener(new myOnClickListener());
			}
			
			for(WebView w : webView) {
				w.setWebViewClient(new LinkWebViewClient());
				w.getSettings().setJavaScriptEnabled(true);
			    w.setVerticalScrollBarEnabled(false);
			    w.setHorizontalScrollBarEnabled(false);
			    
			    // The view id picks which ad slot is requested, so each web view asks for a
			    // different ad_type.
			    switch(w.getId()) {
			    case R.id.WebViewAdExit1:
				    w.loadUrl("http://" + appNameUrl + ".ads.example/android/ad/intro/ad_inside.pl?ad_type=ad1&" + userParams);
				break;
			    case R.id.WebViewAdExit2:
				    w.loadUrl("http://" + appNameUrl + ".ads.example/android/ad/intro/ad_inside.pl?ad_type=ad2&" + userParams);
				break;
			    }
			}
		}

		public void checkout() {
			//open the publisher's apps in the market if requested
			if(checkBox.isChecked() == true) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Options.LINK_MARKET)));
			}
			//close the exit screen
			finish();
		}

		//react on hardware buttons
		public boolean onKeyDown(int keyCode, KeyEvent event) { 
		    // Every one of these keys runs checkout(), which finishes the activity, so the screen
		    // cannot be left without the market check.
		    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_MENU) {
				checkout();
			}
			// Returning false reports the key as unhandled, so the system still applies its
			// default handling after checkout().
			return false; 
    	}
		
		//open foreign links outside of the ad views
		
		public class LinkWebViewClient extends WebViewClient {
		    @Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The prefix ends with a dot, so only hosts whose first label is exactly
				// appNameUrl stay in the view; https links and every other host open outside.
				if(url.startsWith("http://" + appNameUrl + ".") == false) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						
				}else{
					view.loadUrl(url);
				}
				
				// True in both branches, because this client itself either hands the URL off or
				// loads it into the view.
				return true;
		    }
		    
		    @Override
		    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		    	// A failed load hides that web view instead of leaving an error page on the exit
		    	// screen.
		    	view.setVisibility(View.GONE);
		    }
		    
		}
		
		public class myOnClickListener implements View.OnClickListener {
			@Override
			public void onClick(View v) {
				switch(v.getId()) {
				case R.id.ButtonExit:
					checkout();
					break;
				}
			}
		}
}
