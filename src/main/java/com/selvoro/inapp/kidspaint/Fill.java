package com.selvoro.inapp.kidspaint;

import android.graphics.Bitmap;
import android.graphics.Point;

// bare: the members its callers use; its issue fills it in
public class Fill {
	public void floodFill(Bitmap bitmap, Point point, int targetColor, int replacementColor, Runnable runnable) {
	}
}
