package com.selvoro.marketing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * Describes the app and the device to the maker's servers.
 */
public class UserInfos {
	/** Packages of the maker's apps start with this. */
	private static final String OWN_APPS_PREFIX = "com.selvoro.";

	/**
	 * The app and device as key=value pairs joined by '&'. Every value is URL-encoded, so it holds
	 * no '&' or '=' and each pair splits into exactly two parts.
	 */
	public static StringBuilder UserParams(Context context) {
		String versionName = "";
		int versionCode = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		Locale locale = Locale.getDefault();

		StringBuilder params = new StringBuilder();
		append(params, "package", context.getPackageName());
		append(params, "app_version", versionName);
		append(params, "app_version_code", String.valueOf(versionCode));
		append(params, "language", locale.getLanguage());
		append(params, "country", locale.getCountry());
		append(params, "sdk", String.valueOf(Build.VERSION.SDK_INT));
		append(params, "model", Build.MODEL);
		append(params, "screen", displayMetrics.widthPixels + "x" + displayMetrics.heightPixels);
		return params;
	}

	/**
	 * The maker's apps installed on this device, as their package names joined by ','.
	 */
	public static String getOwnAppsInstalled(Context context) {
		StringBuilder ownApps = new StringBuilder();
		for (ApplicationInfo applicationInfo : context.getPackageManager().getInstalledApplications(0)) {
			if (applicationInfo.packageName.startsWith(OWN_APPS_PREFIX)) {
				if (ownApps.length() > 0) {
					ownApps.append(',');
				}
				ownApps.append(applicationInfo.packageName);
			}
		}
		return ownApps.toString();
	}

	private static void append(StringBuilder params, String key, String value) {
		if (params.length() > 0) {
			params.append('&');
		}
		try {
			params.append(key).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
		}
	}
}
