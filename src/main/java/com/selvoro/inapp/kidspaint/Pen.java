package com.selvoro.inapp.kidspaint;

import android.graphics.Paint;

// bare: the members its callers use; its issue fills it in
public class Pen {
	public static boolean isPenGlow() {
		return false;
	}

	public static Paint getPaint() {
		return new Paint();
	}

	public static Paint getPaintGlow(Paint paint) {
		return new Paint(paint);
	}
}
