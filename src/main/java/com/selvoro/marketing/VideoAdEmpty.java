package com.selvoro.marketing;

import android.app.Activity;
import android.os.Bundle;

/**
 * The provider the server names when this start shows no ad: it ends the walk at once, and
 * checkout opens the target and reports this class as the network.
 */
public class VideoAdEmpty extends Activity {
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoAd.checkout(this, true);
	}
}
