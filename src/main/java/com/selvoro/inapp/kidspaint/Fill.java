package com.selvoro.inapp.kidspaint;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;

/**
 * Flood fill on a worker thread: every pixel of targetColor connected to the point (left, right,
 * up, down) gets replacementColor; then the Runnable runs on the UI thread.
 */
public class Fill {
	private Handler handler = new Handler(Looper.getMainLooper());

	public void floodFill(final Bitmap bitmap, final Point point, final int targetColor, final int replacementColor, final Runnable runnable) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (targetColor != replacementColor) {
					fill(bitmap, point, targetColor, replacementColor);
				}
				handler.post(runnable);
			}
		}).start();
	}

	private static void fill(Bitmap bitmap, Point point, int targetColor, int replacementColor) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

		ArrayDeque<Integer> queue = new ArrayDeque<Integer>();
		queue.add(point.y * width + point.x);
		while (!queue.isEmpty()) {
			int index = queue.poll();
			if (pixels[index] != targetColor) {
				continue;
			}
			// fill the row to both sides, queueing the pixels above and below
			int left = index - index % width;
			int right = left + width - 1;
			int start = index;
			while (start > left && pixels[start - 1] == targetColor) {
				start--;
			}
			int end = index;
			while (end < right && pixels[end + 1] == targetColor) {
				end++;
			}
			for (int i = start; i <= end; i++) {
				pixels[i] = replacementColor;
				if (i >= width && pixels[i - width] == targetColor) {
					queue.add(i - width);
				}
				if (i + width < pixels.length && pixels[i + width] == targetColor) {
					queue.add(i + width);
				}
			}
		}
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	}
}
