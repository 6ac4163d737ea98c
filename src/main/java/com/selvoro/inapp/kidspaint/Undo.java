package com.selvoro.inapp.kidspaint;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * One undo step: a copy of the drawing before the last stroke or fill, and the toolbar button
 * that shows whether it can be used.
 */
public class Undo {
	private ImageView imageView;
	private Bitmap bitmap;

	Undo(ImageView imageView) {
		this.imageView = imageView;
		setActive(false);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap.copy(bitmap.getConfig(), true);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setActive(boolean active) {
		imageView.setImageResource(active ? R.drawable.inapp_kidspaint_toolbar_undo_active : R.drawable.inapp_kidspaint_toolbar_undo_inactive);
		imageView.setEnabled(active);
	}

	public void reset() {
		bitmap = null;
		setActive(false);
	}
}
