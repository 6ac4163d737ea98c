package com.selvoro.inapp.kidspaint;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;

/**
 * Draws the chosen background picture (an asset path, none at first: white) into the screen-sized
 * drawing bitmap.
 */
public class Background {
	public enum ScaleType { CENTER_CROP }

	private Activity activity;
	private String path;
	private ScaleType scaleType = ScaleType.CENTER_CROP;

	public Background(Activity activity) {
		this.activity = activity;
	}

	// a null bitmap is created at the size of the screen
	public Bitmap setBackground(Bitmap bitmap, ScaleType scaleType) {
		this.scaleType = scaleType;
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(KidsPaintActivity.displayMetrics.widthPixels, KidsPaintActivity.displayMetrics.heightPixels, Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		if (path != null) {
			try {
				InputStream inputStream = activity.getAssets().open(path);
				Bitmap picture = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				// CENTER_CROP: scale to cover the whole bitmap, centred
				float scale = Math.max((float) bitmap.getWidth() / picture.getWidth(), (float) bitmap.getHeight() / picture.getHeight());
				Matrix matrix = new Matrix();
				matrix.setScale(scale, scale);
				matrix.postTranslate((bitmap.getWidth() - picture.getWidth() * scale) / 2, (bitmap.getHeight() - picture.getHeight() * scale) / 2);
				canvas.drawBitmap(picture, matrix, null);
				picture.recycle();
			} catch (IOException e) {
			}
		}
		return bitmap;
	}

	public void setPath(String path) {
		this.path = path;
	}

	// draws the background again over the whole drawing
	public Bitmap reset(Bitmap bitmap) {
		return setBackground(bitmap, scaleType);
	}
}
