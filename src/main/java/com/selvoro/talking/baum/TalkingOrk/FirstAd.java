/*
 * A screen with one clickable view for each market link in Options.AD_FIRST_LINK plus a close view
 * that finishes the activity. A click finds the index of the tapped view and opens a redirect URL
 * that carries that index's market link, URL-encoded.
 */
package com.selvoro.talking.baum.TalkingOrk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.net.URLEncoder;

public class FirstAd extends Activity {
	/**
	 * Twelve with the shown link table; the layout must hold ViewFirstAdAd1 to ViewFirstAdAd12, or
	 * findViewById returns null and the listener call fails.
	 */
	private static final int ADS = Options.AD_FIRST_LINK.length;
	private View[] view = new View[ADS];
	private View viewClose;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_ad);
        
        viewClose = findViewById(R.id.ViewFirstAdClose);
        
		for(int i = 0; i < ADS; i++) {
			// Ids are looked up by name, one-based: index 0 resolves "ViewFirstAdAd1".
			view[i] = findViewById(getResources().getIdentifier("ViewFirstAdAd" + (i + 1), "id", getPackageName()));
			view[i].setOnClickListener(adClickListener);
		}
		
		viewClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }
    
    private View.OnClickListener adClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int viewId = v.getId();
			
			// Matching the clicked id against the stored views recovers the index, so view i
			// always opens link i.
			for(int i = 0; i < ADS; i++) {
				if (view[i].getId() == viewId) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://redirect.ads.example/android/data/redirect/redirect_url.pl?friendsgallery&url=" + URLEncoder.encode(Options.AD_FIRST_LINK[i])));
					// NO_HISTORY keeps the opened viewer off the back stack once the user leaves
					// it.
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			        startActivity(intent);
			        break;
				}
			}
		}
    };
    
}
