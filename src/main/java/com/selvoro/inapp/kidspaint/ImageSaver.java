package com.selvoro.inapp.kidspaint;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;

// bare: the members its callers use; its issue fills it in
public class ImageSaver {
	public interface OnSaveImageListener {
		void onFinish(boolean success, int index, File path);
	}

	public ImageSaver(Activity activity) {
	}

	public void save(Bitmap bitmap, int index) {
	}

	public void setOnSaveImageListener(OnSaveImageListener onSaveImageListener) {
	}
}
