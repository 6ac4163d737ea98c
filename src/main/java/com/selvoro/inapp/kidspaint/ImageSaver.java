package com.selvoro.inapp.kidspaint;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the drawing as a JPEG into the pictures folder kidspaint/ on a worker thread: index 0
 * under a new name, any other index over the one picture kept for sharing. The listener set when
 * the file is written hears of it on the UI thread.
 */
public class ImageSaver {
	public interface OnSaveImageListener {
		void onFinish(boolean success, int index, File path);
	}

	private static final int QUALITY = 90;

	private Activity activity;
	private OnSaveImageListener onSaveImageListener;

	public ImageSaver(Activity activity) {
		this.activity = activity;
	}

	public void save(Bitmap bitmap, final int index) {
		// a copy, so drawing may go on while it is written
		final Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
		final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), KidsPaintActivity.PATH_FOLDER);
		final String name = activity.getString(R.string.inapp_kidspaint_image_text) + "_" + (index == 0 ? String.valueOf(System.currentTimeMillis()) : "share") + ".jpg";
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File file = new File(folder, name);
				boolean written;
				try {
					folder.mkdirs();
					OutputStream outputStream = new FileOutputStream(file);
					written = copy.compress(Bitmap.CompressFormat.JPEG, QUALITY, outputStream);
					outputStream.close();
				} catch (IOException e) {
					written = false;
				}
				final boolean success = written;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (onSaveImageListener != null) {
							onSaveImageListener.onFinish(success, index, file);
						}
					}
				});
			}
		}).start();
	}

	public void setOnSaveImageListener(OnSaveImageListener onSaveImageListener) {
		this.onSaveImageListener = onSaveImageListener;
	}
}
