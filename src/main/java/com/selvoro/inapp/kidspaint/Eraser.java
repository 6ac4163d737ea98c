package com.selvoro.inapp.kidspaint;

import android.graphics.Paint;

// bare: the members its callers use; its issue fills it in
public class Eraser {
	public static Paint getPaint() {
		return new Paint();
	}
}
