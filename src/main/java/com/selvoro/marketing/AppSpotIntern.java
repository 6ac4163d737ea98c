package com.selvoro.marketing;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

// bare: the members its callers use; its issue fills it in
public class AppSpotIntern {
	public static boolean isAvailable(Context context) {
		return false;
	}

	public AppSpotIntern(Activity activity, ImageView imageView, String callBy) {
	}

	public void start(long delay) {
	}

	public void stop() {
	}
}
