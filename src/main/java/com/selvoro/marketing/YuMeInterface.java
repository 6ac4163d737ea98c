package com.selvoro.marketing;

import android.app.Activity;

import com.yume.android.sdk.YuMeSDKInterface;

// bare: the members its callers use; its issue fills it in
public class YuMeInterface {
	public interface OnYuMeListener {
		void onVideoReady();

		void onVideoStarted();

		void onVideoCompleted();

		void onVideoError();
	}

	public static void setActivity(Activity activity) {
	}

	public static void init(String adServerUrl, String domainId, String qsParams) {
	}

	public static boolean isInitialized() {
		return false;
	}

	public static YuMeSDKInterface getYuMeSDKInterface() {
		return null;
	}

	public static void setOnYuMeListener(OnYuMeListener onYuMeListener) {
	}
}
