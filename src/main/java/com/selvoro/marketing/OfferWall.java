package com.selvoro.marketing;

import android.app.Activity;
import android.content.Context;

// bare: the members its callers use; its issue fills it in
public class OfferWall extends Activity {
	public static boolean isAvailable(Context context) {
		return false;
	}
}
