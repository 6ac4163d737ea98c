/*
 * Singleton whose constructor initialises the video provider SDKs once per process, with AdColony
 * only from API level 10. getInstance stores the activity before constructing so those init calls
 * receive it.
 */
package com.selvoro.marketing;

import android.app.Activity;
import android.os.Build;

public class VideoInit {

	private static VideoInit videoInit = null;
	private static Activity activity = null;

	private VideoInit() {
		com.selvoro.marketing.YuMe.init(activity);
		com.selvoro.marketing.BrightRoll.init(activity);
		com.selvoro.marketing.AdMobInterstitial.init(activity);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
			com.selvoro.marketing.AdColony.init(activity);
		}
		com.selvoro.marketing.Vungle.init(activity);
		com.selvoro.marketing.AppLovin.init(activity);
	}

	public static VideoInit getInstance(Activity activityVideoAd) {
		activity = activityVideoAd;
		if (videoInit == null) {
			videoInit = new VideoInit();
		}
		return videoInit;
	}

}
