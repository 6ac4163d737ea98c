package com.selvoro.inapp.kidspaint;

import android.graphics.Bitmap;

// bare: the members its callers use; its issue fills it in
public class Undo {
	public void setBitmap(Bitmap bitmap) {
	}

	public Bitmap getBitmap() {
		return null;
	}

	public void setActive(boolean active) {
	}

	public void reset() {
	}
}
