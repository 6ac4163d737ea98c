package com.selvoro.settings;

import android.app.Application;

/**
 * The application. Ads is true in this free app: it switches on every ad screen, banner and spot.
 */
public class MyApplication extends Application {
	public static boolean Ads = true;
}
