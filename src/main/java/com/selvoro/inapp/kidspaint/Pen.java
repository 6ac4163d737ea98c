package com.selvoro.inapp.kidspaint;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

/**
 * The four pens of the toolbar; the fourth draws a white core in a glow of the chosen colour.
 */
public class Pen {
	private static final float[] WIDTH = new float[] { 3, 8, 16, 8 };
	static final int[] DRAWABLE = new int[] { R.drawable.inapp_kidspaint_toolbar_pen1, R.drawable.inapp_kidspaint_toolbar_pen2, R.drawable.inapp_kidspaint_toolbar_pen3, R.drawable.inapp_kidspaint_toolbar_pen4 };

	private static int size = 0;

	static int getSize() {
		return size;
	}

	static void setSize(int size) {
		Pen.size = size;
	}

	public static boolean isPenGlow() {
		return size == WIDTH.length - 1;
	}

	public static Paint getPaint() {
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(WIDTH[size] * KidsPaintActivity.displayMetrics.density);
		return paint;
	}

	// a wider, blurred copy of the pen's paint
	public static Paint getPaintGlow(Paint paint) {
		Paint paintGlow = new Paint(paint);
		paintGlow.setStrokeWidth(paint.getStrokeWidth() * 2);
		paintGlow.setMaskFilter(new BlurMaskFilter(paint.getStrokeWidth(), BlurMaskFilter.Blur.NORMAL));
		return paintGlow;
	}
}
