package com.selvoro.inapp.sticker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The pictures of the image faker and the sticker screens: loads a picked photo, turns it, writes
 * it as a JPEG, and saves or shares it from the public pictures folder.
 */
public class ImageFile {
	// A picked photo is read at most this many pixels wide and high
	private static final int SIZE_MAX = 1024;
	
	/**
	 * Reads the picture behind uri, halved as often as needed to fit SIZE_MAX; null if it cannot be
	 * read.
	 */
	public static Bitmap load(Context context, Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream inputStream = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();
			
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > SIZE_MAX) {
				options.inSampleSize *= 2;
			}
			inputStream = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}
	
	/**
	 * The bitmap turned a quarter clockwise.
	 */
	public static Bitmap rotate(Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	
	/**
	 * Writes the bitmap as a JPEG into file, making its folder. Returns the file, or null if it
	 * cannot be written.
	 */
	public static File save(Bitmap bitmap, File file) {
		try {
			file.getParentFile().mkdirs();
			FileOutputStream outputStream = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
			outputStream.close();
			return file;
		} catch (IOException e) {
			return null;
		}
	}
	
	/**
	 * Saves the bitmap as a new file, named by the time, in the folder of the public pictures
	 * folder, and lets the gallery know of it.
	 */
	public static File save(Context context, Bitmap bitmap, String folder) {
		File file = save(bitmap, new File(getFolder(folder), folder + "_" + System.currentTimeMillis() + ".jpg"));
		if (file != null) {
			MediaScannerConnection.scanFile(context, new String[] { file.getPath() }, new String[] { "image/jpeg" }, null);
		}
		return file;
	}
	
	/**
	 * Saves the bitmap for sharing: always the same file, in the public pictures folder so that the
	 * receiving app can read it.
	 */
	public static File saveShare(Bitmap bitmap, String folder) {
		return save(bitmap, new File(getFolder(folder), "share.jpg"));
	}
	
	/**
	 * Sends the JPEG file with the text through the app the user chooses.
	 */
	public static void share(Activity activity, File file, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, null));
	}
	
	/**
	 * Shows a message with a title and an OK button.
	 */
	public static void showMessage(Activity activity, int titleId, int textId) {
		new AlertDialog.Builder(activity).setTitle(titleId).setMessage(textId).setCancelable(true).setPositiveButton(android.R.string.ok, null).show();
	}
	
	private static File getFolder(String folder) {
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
	}
}
