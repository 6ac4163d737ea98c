package com.selvoro.util;

import android.content.Context;

import com.selvoro.talking.baum.TalkingOrk.R;

public class Device {
	/**
	 * True on large screens, where the resources give library_util_screen_type the value "tablet".
	 */
	public static boolean isTablet(Context context) {
		return "tablet".equals(context.getString(R.string.library_util_screen_type));
	}
}
