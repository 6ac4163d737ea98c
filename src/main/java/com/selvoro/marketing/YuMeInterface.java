package com.selvoro.marketing;

import android.app.Activity;
import android.content.Context;

import com.yume.android.sdk.YuMeAdBlockType;
import com.yume.android.sdk.YuMeAdEvent;
import com.yume.android.sdk.YuMeAppInterface;
import com.yume.android.sdk.YuMeException;
import com.yume.android.sdk.YuMeSDKInterface;
import com.yume.android.sdk.YuMeSDKInterfaceImpl;

/**
 * Holds the one YuMe SDK instance of the process. The SDK reports its ad events here, and they go
 * on to the listener YuMe sets while it shows an ad.
 */
public class YuMeInterface implements YuMeAppInterface {
	public interface OnYuMeListener {
		void onVideoReady();

		void onVideoStarted();

		void onVideoCompleted();

		void onVideoError();
	}

	private static Activity activity;
	private static YuMeSDKInterface yumeSDKInterface;
	private static boolean initialized = false;
	private static OnYuMeListener onYuMeListener;

	/**
	 * The activity the SDK asks for when it shows an ad: VideoInit's at init, then YuMe's own.
	 */
	public static void setActivity(Activity activity) {
		YuMeInterface.activity = activity;
	}

	public static void init(String adServerUrl, String domainId, String qsParams) {
		yumeSDKInterface = YuMeSDKInterfaceImpl.GetYuMeSDKInterface();
		try {
			yumeSDKInterface.YuMeSDK_Init(adServerUrl, domainId, qsParams, new YuMeInterface());
			initialized = true;
		} catch (YuMeException e) {
			initialized = false;
		}
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static YuMeSDKInterface getYuMeSDKInterface() {
		return yumeSDKInterface;
	}

	public static void setOnYuMeListener(OnYuMeListener onYuMeListener) {
		YuMeInterface.onYuMeListener = onYuMeListener;
	}

	@Override
	public void YuMeApp_EventListener(YuMeAdBlockType adBlockType, YuMeAdEvent adEvent, String eventInfo) {
		// Events that come while no ad screen listens are dropped.
		if (onYuMeListener == null) {
			return;
		}
		switch (adEvent) {
		case AD_READY:
			onYuMeListener.onVideoReady();
			break;
		case AD_PLAYING:
			onYuMeListener.onVideoStarted();
			break;
		case AD_COMPLETED:
			onYuMeListener.onVideoCompleted();
			break;
		default:
			onYuMeListener.onVideoError();
			break;
		}
	}

	@Override
	public Context YuMeApp_GetActivityContext() {
		return activity;
	}
}
