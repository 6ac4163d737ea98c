/*
 * Builds a new round, white stroke Paint on each call, so drawing with it covers the drawing in
 * white.
 */
package com.selvoro.inapp.kidspaint;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * The eraser paints a wide white stroke.
 */
public class Eraser {
	private static final float WIDTH = 30;

	public static Paint getPaint() {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// Scaled by density: 30 at density 2.0 gives a 60-pixel stroke.
		paint.setStrokeWidth(WIDTH * KidsPaintActivity.displayMetrics.density);
		return paint;
	}
}
