package com.selvoro.marketing;

import android.widget.ImageView;

// bare: the members its callers use; its issue fills it in
public class VideoSpot {
	public VideoSpot(ImageView imageView) {
	}

	public void start() {
	}
}
