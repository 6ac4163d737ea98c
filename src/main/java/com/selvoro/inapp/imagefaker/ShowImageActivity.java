/*
 * Loads the photo whose file path arrives in the ExtraImage extra and shows it behind an overlay
 * drawable picked by the index in image, which prev and next step through. Save, share, sticker
 * and the share-content buttons all build the output through getPicture, so the written file
 * always uses the overlay on screen at that moment. The composed bitmap is made again for each
 * action and never cached; only image and the overlay view change between actions.
 */
package com.selvoro.inapp.imagefaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvoro.inapp.sticker.ImageFile;
import com.selvoro.inapp.sticker.StickerActivity;
import com.selvoro.marketing.Ad;
import com.selvoro.marketing.AppSpot;
import com.selvoro.marketing.ShareContent;
import com.selvoro.util.Store;

import java.io.File;
import java.util.Locale;

/**
 * Shows the photo from PickImageActivity (ExtraImage, a file path) under one of the fake pictures
 * inapp_imagefaker_image_00 to _33, which prev and next change. The picture is saved, shared or
 * taken to the sticker screen as the photo with the fake picture stretched over it.
 */
public class ShowImageActivity extends Activity implements View.OnClickListener, ShareContent.OnShareContent {
	/**
	 * Count of overlay drawables, suffixes 00 to 33; both the wrap-around in onClick and the name
	 * built in getImageId depend on it, so a new drawable needs this raised too.
	 */
	final static int IMAGE_COUNT = 34;
	
	/**
	 * Index of the current overlay, kept within 0 to IMAGE_COUNT - 1 by onClick.
	 */
	private int image = 0;
	private Bitmap photo;
	private ImageView imageView;
	/**
	 * The loop in onCreate runs over this array's length, so the pool below needs at least as many
	 * package names and the layout needs one ShareContent view per slot, numbered from 1.
	 */
	private ShareContent[] shareContent = new ShareContent[2];
	private String[] shareContentPool = new String[] { "com.whatsapp", "com.facebook.katana" };
	private AppSpot appSpot;
	private Ad ad;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_imagefaker_showimage);
		
		// The photo is decoded once; new File throws NullPointerException if the extra is absent.
		photo = ImageFile.load(this, Uri.fromFile(new File(getIntent().getStringExtra("ExtraImage"))));
		((ImageView) findViewById(R.id.ImageViewImageFakerShowBackground)).setImageBitmap(photo);
		imageView = (ImageView) findViewById(R.id.ImageViewImageFakerShowImage);
		imageView.setImageResource(getImageId());
		
		findViewById(R.id.ImageViewImageFakerShowImagePrev).setOnClickListener(this);
		findViewById(R.id.ImageViewImageFakerShowImageNext).setOnClickListener(this);
		findViewById(R.id.ImageViewImageFakerShowImageSave).setOnClickListener(this);
		findViewById(R.id.ImageViewImageFakerShowImageShare).setOnClickListener(this);
		findViewById(R.id.ImageViewImageFakerShowImageSticker).setOnClickListener(this);
		findViewById(R.id.ImageViewImageFakerShowImageDownload).setOnClickListener(this);
		
		for (int i = 0; i < shareContent.length; i++) {
			// The view id is found by name, so slot 0 uses ShareContent1 and slot 1 uses
			// ShareContent2.
			shareContent[i] = new ShareContent(this, (ImageView) findViewById(getResources().getIdentifier("ImageViewImageFakerShowImageShareContent" + (i + 1), "id", getPackageName())), shareContentPool[i]);
			shareContent[i].setOnShareContent(this);
			shareContent[i].start();
		}
		
		appSpot = new AppSpot(this, (ImageView) findViewById(R.id.ImageViewImageFakerShowImageAppSpot), "InAppImageFaker");
		ad = new Ad(this, (LinearLayout) findViewById(R.id.LinearLayoutImageFakerShowImageAd));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// These start calls pair with the stop calls in onStop, so they run only while the screen
		// is visible.
		appSpot.start(AppSpot.DELAY_DEFAULT);
		ad.start(Ad.DELAY_DEFAULT);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		appSpot.stop();
		ad.stop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ad.destroy(false);
	}
	
	private int getImageId() {
		// Image 7 gives inapp_imagefaker_image_07; Locale.US keeps the two digits ASCII on any
		// device locale.
		return getResources().getIdentifier(String.format(Locale.US, "inapp_imagefaker_image_%02d", image), "drawable", getPackageName());
	}
	
	/**
	 * The photo in its own size with the fake picture stretched over it.
	 */
	private Bitmap getPicture() {
		// The copy has to be mutable for the Canvas, and photo stays untouched so repeated actions
		// never stack overlays.
		Bitmap picture = photo.copy(Bitmap.Config.ARGB_8888, true);
		// A null source rectangle takes the whole overlay and the destination is the photo's size,
		// so a 1200x800 photo gets the overlay stretched to 1200x800 whatever its own aspect
		// ratio.
		new Canvas(picture).drawBitmap(BitmapFactory.decodeResource(getResources(), getImageId()), null, new Rect(0, 0, picture.getWidth(), picture.getHeight()), null);
		return picture;
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		
		// Adding IMAGE_COUNT - 1 keeps the sum non-negative before the modulo: prev at 0 gives (0
		// + 33) % 34 = 33, next at 33 gives 34 % 34 = 0.
		if (id == R.id.ImageViewImageFakerShowImagePrev || id == R.id.ImageViewImageFakerShowImageNext) {
			// Both ways go round: before the first comes the last
			image = (image + (id == R.id.ImageViewImageFakerShowImageNext ? 1 : IMAGE_COUNT - 1)) % IMAGE_COUNT;
			imageView.setImageResource(getImageId());
		} else if (id == R.id.ImageViewImageFakerShowImageSave) {
			// The message is shown only for a non-null result.
			if (ImageFile.save(this, getPicture(), PickImageActivity.PATH_FOLDER) != null) {
				ImageFile.showMessage(this, R.string.inapp_imagefaker_showimage_save_title, R.string.inapp_imagefaker_showimage_save_text);
			}
		} else if (id == R.id.ImageViewImageFakerShowImageShare) {
			File file = ImageFile.saveShare(getPicture(), PickImageActivity.PATH_FOLDER);
			if (file != null) {
				ImageFile.share(this, file, getString(R.string.inapp_imagefaker_image_text));
			}
		} else if (id == R.id.ImageViewImageFakerShowImageSticker) {
			// The sticker screen gets a fixed cache file, replaced on each press, and reads its
			// path from the same ExtraImage key this screen uses.
			File file = ImageFile.save(getPicture(), new File(getCacheDir(), "sticker.jpg"));
			if (file != null) {
				startActivity(new Intent(this, StickerActivity.class).putExtra("ExtraImage", file.getPath()));
			}
		} else if (id == R.id.ImageViewImageFakerShowImageDownload) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Store.getPublisherLink())));
		}
	}
	
	@Override
	public void onShareContentClick(ShareContent shareContent, View view) {
		// The same composition as the share button, handed to the touched share-content view with
		// a JPEG type.
		File file = ImageFile.saveShare(getPicture(), PickImageActivity.PATH_FOLDER);
		if (file != null) {
			shareContent.startActivity(Uri.fromFile(file), "image/jpeg");
		}
	}
	
	/**
	 * Left empty, so this callback has no effect here.
	 */
	@Override
	public void onAppNotInstalled(String packageName, ImageView imageView) {
	}
}
