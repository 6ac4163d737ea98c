package com.selvoro.inapp.imagefaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvoro.inapp.sticker.ImageFile;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Picks the photo for the fake pictures. The photo is shown in the WebView under the mask, just
 * covering it; the user scrolls it into the frame, turns or centres it, and next takes the part in
 * view to ShowImageActivity.
 */
public class PickImageActivity extends Activity implements View.OnClickListener {
	final static int ACTIVITY_GALLERY = 0;
	final static String PATH_FOLDER = "imagefaker";
	
	private WebView webView;
	// The frame the WebView fills, which the photo covers
	private View frame;
	private Bitmap photo;
	// screen pixels per photo pixel
	private float scale;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_imagefaker_pickimage);
		
		findViewById(R.id.ImageViewImageFakerPickImageNavOpen).setOnClickListener(this);
		findViewById(R.id.ImageViewImageFakerPickImageNavRotate).setOnClickListener(this);
		findViewById(R.id.ImageViewImageFakerPickImageNavCenter).setOnClickListener(this);
		findViewById(R.id.ImageViewImageFakerPickImageNavNext).setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.WebViewImageFakerPickImageBackground);
		frame = (View) webView.getParent();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// The photo can only be scrolled once the page has its size
				center();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ACTIVITY_GALLERY && resultCode == RESULT_OK) {
			Bitmap bitmap = ImageFile.load(this, data.getData());
			if (bitmap != null) {
				photo = bitmap;
				showPhoto();
			}
		}
	}
	
	private void showPhoto() {
		scale = Math.max((float) frame.getWidth() / photo.getWidth(), (float) frame.getHeight() / photo.getHeight());
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
		// The page is laid out in device-independent pixels, so the photo's size is given in them
		float density = getResources().getDisplayMetrics().density;
		webView.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width, user-scalable=no\"></head><body style=\"margin:0\"><img style=\"display:block; width:"
				+ (photo.getWidth() * scale / density) + "px; height:" + (photo.getHeight() * scale / density) + "px\" src=\"data:image/jpeg;base64,"
				+ Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP) + "\"></body></html>", "text/html", "utf-8", null);
	}
	
	private void center() {
		if (photo != null) {
			webView.scrollTo((int) ((photo.getWidth() * scale - frame.getWidth()) / 2), (int) ((photo.getHeight() * scale - frame.getHeight()) / 2));
		}
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		
		if (id == R.id.ImageViewImageFakerPickImageNavOpen) {
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), ACTIVITY_GALLERY);
		} else if (photo == null) {
			ImageFile.showMessage(this, R.string.inapp_imagefaker_pickimage_next_title, R.string.inapp_imagefaker_pickimage_next_text);
		} else if (id == R.id.ImageViewImageFakerPickImageNavRotate) {
			photo = ImageFile.rotate(photo);
			showPhoto();
		} else if (id == R.id.ImageViewImageFakerPickImageNavCenter) {
			center();
		} else if (id == R.id.ImageViewImageFakerPickImageNavNext) {
			// The part of the photo in view, kept inside the photo
			int width = Math.min((int) (frame.getWidth() / scale), photo.getWidth());
			int height = Math.min((int) (frame.getHeight() / scale), photo.getHeight());
			int x = Math.max(0, Math.min((int) (webView.getScrollX() / scale), photo.getWidth() - width));
			int y = Math.max(0, Math.min((int) (webView.getScrollY() / scale), photo.getHeight() - height));
			File file = ImageFile.save(Bitmap.createBitmap(photo, x, y, width, height), new File(getCacheDir(), PATH_FOLDER + ".jpg"));
			if (file != null) {
				startActivity(new Intent(this, ShowImageActivity.class).putExtra("ExtraImage", file.getPath()));
			}
		}
	}
}
