/*
 * Shows the category picker of the reaction duel game: a background image, fixed category images
 * declared in the layout, and more category images built from files in the assets folder. Tapping
 * any category starts VideoAd with DuelReactionActivity as the target and the image's tag as the
 * level. The lifecycle methods start and stop the analytics tracker, the two AppSpot views and the
 * Ad banner. The ad block is visible only when MyApplication.Ads is set.
 */
package com.selvoro.inapp.duelreaction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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

	private Handler handler = new Handler();
	private Ad ad;
	private AppSpot[] appSpots = new AppSpot[2];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_duelreaction_category);
		// Initialisation des objets de l'interface graphique.
		setBackground();
		// Wires the layout views named ImageViewInAppDuelReactionCategory1, 2 and onwards in
		// order. getIdentifier returns 0 for the first missing name, which ends the loop, so the
		// numbering must have no gaps.
		for (int i = 1; i < 99; i++) {
			int resId = getResources().getIdentifier("ImageViewInAppDuelReactionCategory" + i, "id", getPackageName());
			if (resId == 0) {
				break;
			}
			findViewById(resId).setOnClickListener(this);
		}
		// Each AppSpot gets the view ImageViewInAppDuelReactionAppSpot(i+1) and the key
		// InAppDuelReaction(i+1), so the layout must declare one such view per slot.
		for (int i = 0; i < appSpots.length; i++) {
			appSpots[i] = new AppSpot(this, (ImageView) findViewById(getResources().getIdentifier("ImageViewInAppDuelReactionAppSpot" + (i + 1), "id", getPackageName())), "InAppDuelReaction" + (i + 1));
		}
		findViewById(R.id.ImageViewInAppDuelReactionFacebook).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://facebook.android.publisher.example/android/ad/facebook/redirect.pl?" + UserInfos.UserParams(CategoryActivity.this).toString()));
				startActivity(intent);
			}
		});
		setCategories();
		// Initialisation des objets de données.
		ad = new Ad(this, (LinearLayout) findViewById(R.id.LinearLayoutInAppDuelReactionAd));
		// Gère le veilleur.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Activation du media volume toujours pour cette application et seulement.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Class.forName throws if the analytics library is absent, which skips tracking
			// instead of failing.
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStart(this);
		} catch (ClassNotFoundException e) {
		}
		if (MyApplication.Ads) {
			findViewById(R.id.LinearLayoutInAppDuelReactionAdBlock).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.LinearLayoutInAppDuelReactionAdBlock).setVisibility(View.GONE);
		}
		if (MyApplication.Ads) {
			for (AppSpot appSpot: appSpots) {
				appSpot.start(500);
			}
		}
		// The banner is started whether or not ads are enabled; only its container's visibility
		// follows MyApplication.Ads.
		ad.start(0);
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStop(this);
		} catch (ClassNotFoundException e) {
		}
		// Stoppe l'AppSpot.
		for (AppSpot appSpot: appSpots) {
			appSpot.stop();
		}
		ad.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destruction de la publicité.
		ad.destroy(false);
	}

	private void setCategories() {
		// Listing and decoding the asset images happens on a worker thread. Each finished
		// ImageView is handed to handler, which was created on the main thread with the activity,
		// so the view is added to the layout on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final LinearLayout linearLayoutParent = (LinearLayout) findViewById(R.id.LinearLayoutInAppDuelReactionCategories);
				String[] categories;
				try {
					categories = getAssets().list("duelreaction" + File.separator + PATH_CATEGORIES);
				} catch (IOException e) {
					categories = new String[0];
				}
				if (categories.length != 0) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// inScaled is false, so the decoder does not resize the image to the screen
					// density.
					options.inScaled = false;
					options.inDensity = DisplayMetrics.DENSITY_DEFAULT;
					options.inTargetDensity = getResources().getDisplayMetrics().densityDpi;
					for (String category : categories) {
						// File names must hold the level after the first underscore and before the
						// last dot. For example, "cat_3.png" becomes "cat_3", and splitting on "_"
						// yields "3", so the level is 3. That number becomes the view's tag, which
						// onClick reads.
						int level = Integer.valueOf(category.substring(0, category.lastIndexOf(".")).split("_")[1]);
						final ImageView imageView = new ImageView(getApplicationContext());
						imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
						imageView.setAdjustViewBounds(true);
						imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
						imageView.setTag(level);
						imageView.setBackgroundResource(R.drawable.inapp_duelreaction_background_category);
						imageView.setOnClickListener(CategoryActivity.this);
						// If the asset cannot be opened, the view is still added, just without an
						// image.
						try {
							InputStream inputStream = getAssets().open("duelreaction" + File.separator + PATH_CATEGORIES + File.separator + category);
							imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream, null, options));
							inputStream.close();
						} catch (IOException e) {
						}
						handler.post(new Runnable() {
							@Override
							public void run() {
								linearLayoutParent.addView(imageView);
							}
						});
					}
				}
			}
		}).start();
	} 

	private void setBackground() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		// RGB_565 uses two bytes per pixel and no alpha, which is enough for an opaque full-screen
		// JPEG.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		try {
			InputStream inputStream = getAssets().open("duelreaction" + File.separator + "background_category.jpg");
			((ImageView) findViewById(R.id.ImageViewInAppDuelReactionBackground)).setImageBitmap(BitmapFactory.decodeStream(inputStream, null, options));
			inputStream.close();
		} catch (IOException e) {
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, VideoAd.class);
		intent.putExtra(VideoAd.EXTRA_ACTIVITY_TARGET, DuelReactionActivity.class.getName());
		// Both the layout-declared views and the asset-built views arrive here, so every clickable
		// category needs a tag whose text parses as an integer. That level is passed on as
		// ExtraLevel.
		intent.putExtra("ExtraLevel", Integer.valueOf(v.getTag().toString()));
		startActivity(intent);
	}
}
