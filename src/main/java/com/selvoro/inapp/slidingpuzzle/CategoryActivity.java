/*
 * Shows a picker of sliding-puzzle categories and launches the chosen one through VideoAd.
 * onCreate wires click handlers to numbered category views in the layout, binds two AppSpot images
 * and a banner Ad, and starts a worker thread that adds one tappable ImageView per image in the
 * asset folder slidingpuzzle/categories. onStart and onStop start and stop analytics, the spots
 * and the ad, and onDestroy releases the ad. Every category view, whether from the layout or from
 * assets, reports to onClick, which reads the view's tag as the category number.
 */
package com.selvoro.inapp.slidingpuzzle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.selvoro.marketing.Ad;
import com.selvoro.marketing.AppSpot;
import com.selvoro.marketing.UserInfos;
import com.selvoro.marketing.VideoAd;
import com.selvoro.settings.MyApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CategoryActivity extends Activity implements View.OnClickListener {
	private static final String PATH_CATEGORIES = "categories";

	/**
	 * Created with the activity on the main thread, so the asset worker can post view insertions
	 * back to the UI thread through it.
	 */
	private Handler handler = new Handler();
	private Ad ad;
	/**
	 * Filled in onCreate, where index i is bound to view ImageViewInAppSlidingPuzzleAppSpot(i+1)
	 * with the label "InAppSlidingPuzzle(i+1)".
	 */
	private AppSpot[] appSpots = new AppSpot[2];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Layout
	    setContentView(R.layout.inapp_slidingpuzzle_category);
		
		//Initialisieren
		int i;
	    
	    //Categories
	    for (i=1;i<99;i++) {
	    	// Looks up ids ImageViewInAppSlidingPuzzleCategory1, 2, … by name, and stops at the
	    	// first number with no id, so only an unbroken run starting at 1 is wired, up to 98.
	    	int resId = getResources().getIdentifier("ImageViewInAppSlidingPuzzleCategory" + i, "id", getPackageName());
	    	if (resId==0)
	    		break;
			findViewById(resId).setOnClickListener(this);
	    }

	    //AdImage
	    for (i=0;i<appSpots.length;i++)
	    	appSpots[i] = new AppSpot(this, (ImageView) findViewById(getResources().getIdentifier("ImageViewInAppSlidingPuzzleAppSpot" + (i+1), "id", getPackageName())), "InAppSlidingPuzzle" + (i+1));

	    //Facebook
	    findViewById(R.id.ImageViewInAppSlidingPuzzleFacebook).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(Intent.ACTION_VIEW);
				// The query string is whatever UserInfos.UserParams produces for this activity.
				myIntent.setData(Uri.parse("http://redirect.example/android/ad/facebook/redirect.pl?" + UserInfos.UserParams(CategoryActivity.this).toString()));
				startActivity(myIntent);
			}
	    });
	    
	    //Kategorien
	    setCategories();
		
		//Ad
		ad = new Ad(this, (LinearLayout) findViewById(R.id.LinearLayoutInAppSlidingPuzzleAd));
		
	    //Laufzeitoptimierungen
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    //Button
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		/* Analytics */
		try { 
			// Probes for the class first, so analytics is skipped when EasyTracker is not on the
			// classpath.
			Class.forName("com.google.analytics.tracking.android.EasyTracker"); 
			EasyTracker.getInstance(this).activityStart(this); 
		} catch (ClassNotFoundException e) {} 

		//Ads
		if (MyApplication.Ads) {
		    //Layout aktualisieren
			findViewById(R.id.LinearLayoutInAppSlidingPuzzleAdBlock).setVisibility(View.VISIBLE);
		} else {
		    //Layout aktualisieren
			findViewById(R.id.LinearLayoutInAppSlidingPuzzleAdBlock).setVisibility(View.GONE);
		}

		//AppSpots
		if (MyApplication.Ads)
			for (AppSpot appSpot:appSpots)
				appSpot.start(500);
		
		//Ad
		ad.start(0);
	}
	
	@Override
	protected void onStop() {
		// Stops every spot, even if MyApplication.Ads was false in onStart, and stops the ad.
		super.onStop();

		/* Analytics */
		try { 
			Class.forName("com.google.analytics.tracking.android.EasyTracker"); 
			EasyTracker.getInstance(this).activityStop(this); 
		} catch (ClassNotFoundException e) {} 
		
		//AppSpots
		for (AppSpot appSpot:appSpots)
			appSpot.stop();
		
		//Ad
		ad.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//Ad
		ad.destroy(false);
	}
	
	private void setCategories() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				//Layout
				final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.LinearLayoutInAppSlidingPuzzleCategories);
				
				String[] list;
				
				//Assets holen
				try {
					// If the listing fails, it is treated as empty and no views are added.
					list = getAssets().list("slidingpuzzle" + File.separator + PATH_CATEGORIES);
				} catch (IOException e) {
					list = new String[0];
				}
				
				//Images anlegen
				if (list.length!=0) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inScaled = false;
					options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
					options.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
					// Rounds 2dp to pixels, e.g. density 1.5 gives 0.5 + 3 = 3.5, which becomes 3
					// px.
					final int padding = (int) (0.5f + getResources().getDisplayMetrics().density * 2);
					for (final String asset:list) {
						final ImageView imageView = new ImageView(getApplicationContext());
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.bottomMargin = padding;
						imageView.setLayoutParams(layoutParams);
						imageView.setAdjustViewBounds(true);
						imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
						// Asset names need an underscore; the part after the first one loses all
						// non-digits, e.g. "cat_12.png" becomes tag "12", which onClick parses as
						// an integer.
						imageView.setTag(asset.split("_")[1].replaceAll("[^0-9]", ""));
						imageView.setOnClickListener(CategoryActivity.this);
						imageView.setBackgroundResource(R.drawable.inapp_slidingpuzzle_category_background);
						
						//Bilder einsetzen
						try {
							// If opening or decoding fails, the view is still added, only without
							// an image.
							InputStream inputStream = getAssets().open("slidingpuzzle" + File.separator + PATH_CATEGORIES + File.separator + asset);
							imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream, null, options));
							inputStream.close();
						} catch (IOException e) {}
						//in Hauptthread ausführen
						handler.post(new Runnable() {
							@Override
							public void run() {
								// Views may only be changed on the UI thread, and the posts run in
								// list order, so the images appear in asset order.
								linearLayout.addView(imageView);
							}
						});
					}
				}
			}
		}).start();
	}
	
	@Override
	public void onClick(View v) {
		Intent myIntent = new Intent(this, VideoAd.class);
		myIntent.putExtra(VideoAd.EXTRA_ACTIVITY_TARGET, SlidingPuzzleActivity.class.getName());
		// The tag must be a numeric string, otherwise Integer.valueOf throws.
		myIntent.putExtra("ExtraCategory", Integer.valueOf(v.getTag().toString()));
		startActivity(myIntent);
	}
}
