/*
 * Manages one banner slot: it wraps the given container with a fallback image and an inner layout
 * that hosts two ad networks, and tries them in turn. start schedules a repeating Timer whose
 * ticks are posted to the UI thread through a Handler, and each tick with no load in progress
 * hides both networks and starts Adshandy. When Adshandy reports no ad, AdMob is started, and
 * runLoad stays true until a network reports an ad or AdMob finishes, so later ticks start no
 * overlapping round. The fallback image shows while no network has an ad, and tapping it opens a
 * store link. All of this is built only when MyApplication.Ads is true; otherwise the network
 * fields stay null and start, stop and destroy do nothing.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvoro.settings.MyApplication;
import com.selvoro.util.Device;
import com.selvoro.util.Store;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Ads handler
 */
public class Ad {
	// SETTINGS
	private static final long	TIME_INTERVAL	= 30000;
	/**
	 * Both delays are 0, so start with either one runs the first tick at once.
	 */
	public static final long	DELAY_DEFAULT	= 0;
	public static final long	DELAY_NONE		= 0;
	// SETTINGS
	
	private AdMob				adMob;
	private Adshandy			adshandy;
	private ImageView			imageViewDefaultBanner;
	private Activity			activity;
	private Timer				timer;
	/**
	 * Created with no Looper argument, so it posts to the looper of the thread that builds this
	 * Ad; built from an Activity, that is the UI thread the views need.
	 */
	private Handler				handler			= new Handler();
	/**
	 * Set by a tick that starts Adshandy and cleared by a listener when the round ends; while it
	 * is true, ticks do nothing.
	 */
	private boolean				runLoad			= false;
	
	/**
	 * Ad Handler
	 * 
	 * @param activity
	 * @param layoutParent
	 *            container to host ads
	 */
	public Ad(final Activity activity, final LinearLayout layoutParent) {
		this.activity = activity;
		
		// With ads off, neither network nor the fallback image is created.
		if (MyApplication.Ads) {
			// default banner and container
			final LinearLayout linearLayout = setDefaultBanner(layoutParent);
			
			// adshandy
			adshandy = new Adshandy(activity, linearLayout);
			adshandy.setOnAdshandyListener(new OnAdListener() {
				@Override
				public void isAdAvailable(final boolean adAvailable) {
					// An Adshandy ad ends the round; without one the round continues on AdMob, so
					// runLoad is left set until AdMob reports back.
					if (adAvailable) {
						runLoad = false;
						imageViewDefaultBanner.setVisibility(View.INVISIBLE);
					} else {
						adMob.start();
					}
				}
			});
			
			// admob
			adMob = new AdMob(activity, linearLayout);
			adMob.setOnAdMobListener(new OnAdListener() {
				@Override
				public void isAdAvailable(final boolean adAvailable) {
					// AdMob is the last network tried, so its answer ends the round whether or not
					// it found an ad, and the fallback image follows that answer.
					runLoad = false;
					if (adAvailable) {
						imageViewDefaultBanner.setVisibility(View.INVISIBLE);
					} else {
						imageViewDefaultBanner.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}
	
	/**
	 * Start Ads
	 * 
	 * @param delay
	 */
	public void start(final long delay) {
		// adshandy is non-null only when ads were enabled in the constructor, which also
		// guarantees the fallback image and AdMob exist.
		if (adshandy != null) {
			runLoad = false;
			// Resets the slot to the fallback image with both networks gone until the first tick
			// loads.
			imageViewDefaultBanner.setVisibility(View.VISIBLE);
			setAdsVisibility(View.GONE);
			
			// schedule ad loading
			timer = new Timer();
			// Runs first after `delay` ms and then every TIME_INTERVAL ms (30 s); with
			// start(DELAY_NONE), ticks come at 0 s, 30 s, 60 s and so on. Timer runs on its own
			// thread, so each tick only posts to the Handler.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// A tick posted before stop() finds no timer.
							if (timer != null && !runLoad) {
								setAdsVisibility(View.GONE);
								runLoad = true;
								adshandy.start();
							}
						}
					});
				}
			}, delay, TIME_INTERVAL);
		}
	}
	
	/**
	 * Stop Ads
	 */
	public void stop() {
		// The timer is cancelled and cleared first so no pending tick restarts loading after the
		// networks are stopped.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (adshandy != null) {
			adshandy.stop();
		}
		if (adMob != null) {
			adMob.stop();
		}
	}
	
	/**
	 * Destroy ads
	 */
	public void destroy(final boolean clearCache) {
		// clearCache is passed only to Adshandy; AdMob's destroy takes no option.
		if (adshandy != null) {
			adshandy.destroy(clearCache);
		}
		if (adMob != null) {
			adMob.destroy();
		}
	}
	
	/**
	 * Set Default Banner
	 * 
	 * @param layoutParent
	 */
	private LinearLayout setDefaultBanner(final LinearLayout layoutParent) {
		// Holds the fallback image and the banner layout as siblings in a FrameLayout, both
		// centred, so a visible ad is drawn over the image.
		final FrameLayout frame = new FrameLayout(activity);
		frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// image
		imageViewDefaultBanner = new ImageView(activity);
		imageViewDefaultBanner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		imageViewDefaultBanner.setScaleType(ImageView.ScaleType.FIT_CENTER);
		int adBannerDefaultDrawable;
		// Tablets, as judged by Device.isTablet, get banner 1; other devices get banner 0.
		if (Device.isTablet(activity)) {
			adBannerDefaultDrawable = R.drawable.ad_banner_default_1;
		} else {
			adBannerDefaultDrawable = R.drawable.ad_banner_default_0;
		}
		imageViewDefaultBanner.setImageResource(adBannerDefaultDrawable);
		imageViewDefaultBanner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				InputStream is = null;
				// When the asset is missing, `is` stays null and the publisher link is used.
				try {
					is = activity.getAssets().open("adshandy" + File.separator + "default_banner.txt");
				} catch (final IOException e) {}
				String link = Store.getPublisherLink();
				if (is != null) {
					final BufferedInputStream in = new BufferedInputStream(is);
					// 20 is only the starting capacity; the buffer grows as bytes are appended.
					final ByteArrayBuffer baf = new ByteArrayBuffer(20);
					int current = 0;
					try {
						while ((current = in.read()) != -1) {
							baf.append((byte) current);
						}
						in.close();
						is.close();
					} catch (final IOException e) {}
					// new String(byte[]) decodes with the platform default charset.
					final String defaultBanner = new String(baf.toByteArray());
					// An empty file keeps the publisher link; otherwise its text is taken as a
					// package id for a product link tagged "DefaultBanner".
					if (!defaultBanner.equals("")) {
						link = Store.getProductLink(Store.getBasePackageId(defaultBanner), "DefaultBanner");
					}
				}
				final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The intent is started only when some activity can handle it, so a device with no
				// viewer for the link gets no ActivityNotFoundException.
				final List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				if (list.size() > 0) {
					activity.startActivity(intent);
				}
			}
		});
		frame.addView(imageViewDefaultBanner);
		
		// banner container
		final LinearLayout linearLayoutBanner = new LinearLayout(activity);
		linearLayoutBanner.setOrientation(LinearLayout.VERTICAL);
		linearLayoutBanner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		frame.addView(linearLayoutBanner);
		
		// set layout parent
		if (layoutParent.getLayoutParams() instanceof LinearLayout.LayoutParams) {
			final LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) layoutParent.getLayoutParams();
			layoutParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, layout.weight));
		} else if (layoutParent.getLayoutParams() instanceof FrameLayout.LayoutParams) {
			final FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) layoutParent.getLayoutParams();
			layoutParent.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, layout.gravity));
		} else if (layoutParent.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
			layoutParent.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		} else {
			layoutParent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		
		// add view
		layoutParent.setBackgroundResource(R.drawable.ad_banner_default_background);
		// Converts 2 dp to pixels, rounded: at density 1.5 this gives 3.5, cast to 3 px.
		final int pad = (int) (2.0f * activity.getResources().getDisplayMetrics().density + 0.5f);
		layoutParent.setPadding(0, pad, 0, pad);
		layoutParent.addView(frame);
		
		return linearLayoutBanner;
	}
	
	/**
	 * Set banner's visibility
	 * 
	 * @param visibility
	 */
	private void setAdsVisibility(int visibility) {
		// Called only after the adshandy null check in start, and AdMob is created in the same
		// constructor branch, so both networks exist here.
		adshandy.setVisibility(visibility);
		adMob.setVisibility(visibility);
	}
	
	/** Interfaces for listeners **/
	interface OnAdListener {
		/**
		 * Called once per load attempt with whether the network filled the slot.
		 */
		public void isAdAvailable(final boolean adAvailable);
	}
}
