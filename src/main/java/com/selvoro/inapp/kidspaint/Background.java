package com.selvoro.inapp.kidspaint;

import android.app.Activity;
import android.graphics.Bitmap;

// bare: the members its callers use; its issue fills it in
public class Background {
	public enum ScaleType { CENTER_CROP }

	public Background(Activity activity) {
	}

	public Bitmap setBackground(Bitmap bitmap, ScaleType scaleType) {
		return bitmap;
	}

	public void setPath(String path) {
	}

	public Bitmap reset(Bitmap bitmap) {
		return bitmap;
	}
}
