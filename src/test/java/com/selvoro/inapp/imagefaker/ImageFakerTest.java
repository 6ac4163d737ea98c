/*
 * Robolectric tests, with native graphics so that bitmaps hold real pixels, that walk the image
 * faker flow: the start screen, the picker fed a generated photo as the gallery result, and the
 * show screen. The photo has a known layout of colours, so the tests check pixels in what reaches
 * the show screen or the saved file with the near tolerance instead of exact values. Other tests
 * start the show screen directly with the photo's path, then check the cycling of the fake
 * picture, saving and sharing.
 */
package com.selvoro.inapp.imagefaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFakerTest {
	/**
	 * Each test gets a new temporary folder, which JUnit removes afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A square photo, red on the left half and blue on the right, with a green square in the middle. */
	private File photo() throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLUE);
		Paint paint = new Paint();
		paint.setColor(Color.RED);
		// The red rectangle covers x from 0 to 200, the left half of the 400 px width.
		canvas.drawRect(0, 0, 200, 400, paint);
		paint.setColor(Color.GREEN);
		// The green square is 40 px wide and centred on (200, 200).
		canvas.drawRect(180, 180, 220, 220, paint);
		File file = folder.newFile();
		FileOutputStream outputStream = new FileOutputStream(file);
		// PNG is lossless, so the decoded colours match what was drawn.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		outputStream.close();
		return file;
	}

	static Bitmap decode(File file) throws IOException {
		FileInputStream inputStream = new FileInputStream(file);
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
		inputStream.close();
		return bitmap;
	}

	static boolean near(int pixel, int color) {
		// Each channel must be within 47 of the expected colour. For example, 0xFFF02010 counts as
		// near Color.RED: the differences are 15, 32 and 16.
		return Math.abs(Color.red(pixel) - Color.red(color)) < 48 && Math.abs(Color.green(pixel) - Color.green(color)) < 48
				&& Math.abs(Color.blue(pixel) - Color.blue(color)) < 48;
	}

	/** From the start screen to the picker, where the photo comes back from the gallery. */
	private PickImageActivity pick() throws IOException {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		start.findViewById(R.id.ImageViewImageFakerStart).performClick();
		PickImageActivity pick = Robolectric.buildActivity(PickImageActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
		pick.findViewById(R.id.ImageViewImageFakerPickImageNavOpen).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(pick).getNextStartedActivityForResult();
		// The picker asks for any image with ACTION_GET_CONTENT.
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		assertEquals("image/*", gallery.intent.getType());
		// The file Uri of the generated photo comes back as if the gallery had returned it.
		shadowOf(pick).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
		return pick;
	}

	private static ShowImageActivity next(PickImageActivity pick) {
		pick.findViewById(R.id.ImageViewImageFakerPickImageNavNext).performClick();
		Intent show = shadowOf(pick).getNextStartedActivity();
		assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
		return Robolectric.buildActivity(ShowImageActivity.class, show).setup().get();
	}

	private static Bitmap photoShown(ShowImageActivity show) {
		// The background view's drawable is read as a BitmapDrawable to reach its pixels.
		return ((BitmapDrawable) ((ImageView) show.findViewById(R.id.ImageViewImageFakerShowBackground)).getDrawable()).getBitmap();
	}

	@Test
	public void pickedPhotoReachesShowScreen() throws IOException {
		Bitmap shown = photoShown(next(pick()));
		// The part in view: the photo covers the picker, scrolled to its top left corner
		assertTrue(near(shown.getPixel(2, shown.getHeight() / 2), Color.RED));
		assertTrue(near(shown.getPixel(shown.getWidth() - 3, shown.getHeight() / 2), Color.BLUE));
	}

	@Test
	public void nextTakesTheCentredPartOfTheTurnedPhotoAndNeedsOne() throws IOException {
		PickImageActivity pick = pick();
		pick.findViewById(R.id.ImageViewImageFakerPickImageNavRotate).performClick();
		pick.findViewById(R.id.ImageViewImageFakerPickImageNavCenter).performClick();
		Bitmap shown = photoShown(next(pick));
		// After the quarter turn the green square is still in the centre, the red left half is now
		// at the top and the blue half is at the bottom.
		assertTrue(near(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2), Color.GREEN));
		assertTrue(near(shown.getPixel(shown.getWidth() - 3, 2), Color.RED));
		assertTrue(near(shown.getPixel(2, shown.getHeight() - 3), Color.BLUE));

		// This picker is started with no photo picked.
		PickImageActivity empty = Robolectric.buildActivity(PickImageActivity.class).setup().get();
		// Activities started during setup are cleared, so the check below sees only what the Next
		// click starts.
		shadowOf(empty).clearNextStartedActivities();
		empty.findViewById(R.id.ImageViewImageFakerPickImageNavNext).performClick();
		// With no photo, Next starts nothing and shows a dialog with the next title instead.
		assertEquals(null, shadowOf(empty).getNextStartedActivity());
		assertEquals(empty.getString(R.string.inapp_imagefaker_pickimage_next_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	private ShowImageActivity show() throws IOException {
		// The show screen takes the photo's path in "ExtraImage", which skips the picker.
		return Robolectric.buildActivity(ShowImageActivity.class, new Intent().putExtra("ExtraImage", photo().getPath())).setup().get();
	}

	@Test
	public void prevAndNextChangeFakePicture() throws IOException {
		ShowImageActivity show = show();
		ImageView image = show.findViewById(R.id.ImageViewImageFakerShowImage);
		// The fake picture starts at image_00. Prev wraps round to image_33, and two Next clicks
		// go to image_00 and then to image_01.
		assertEquals(R.drawable.inapp_imagefaker_image_00, shadowOf(image.getDrawable()).getCreatedFromResId());
		show.findViewById(R.id.ImageViewImageFakerShowImagePrev).performClick();
		assertEquals(R.drawable.inapp_imagefaker_image_33, shadowOf(image.getDrawable()).getCreatedFromResId());
		show.findViewById(R.id.ImageViewImageFakerShowImageNext).performClick();
		show.findViewById(R.id.ImageViewImageFakerShowImageNext).performClick();
		assertEquals(R.drawable.inapp_imagefaker_image_01, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void saveWritesImageFileAndSaysSo() throws IOException {
		ShowImageActivity show = show();
		show.findViewById(R.id.ImageViewImageFakerShowImageSave).performClick();
		// The saved picture is expected in an imagefaker folder under the public Pictures
		// directory, as its only file.
		File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "imagefaker").listFiles();
		assertEquals(1, files.length);
		Bitmap saved = decode(files[0]);
		assertEquals(400, saved.getWidth());
		// The fake picture over the photo: its frame at the bottom, the photo through its hole
		assertTrue(near(saved.getPixel(100, 395), 0xFF992222));
		// (130, 160) lies in the photo's red left half, so red there shows the photo through the
		// hole.
		assertTrue(near(saved.getPixel(130, 160), Color.RED));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(show.getString(R.string.inapp_imagefaker_showimage_save_title), shadowOf(dialog).getTitle());
	}

	@Test
	public void shareSendsPicture() throws IOException {
		ShowImageActivity show = show();
		show.findViewById(R.id.ImageViewImageFakerShowImageShare).performClick();
		// Share starts a chooser, and the ACTION_SEND intent is carried inside it as EXTRA_INTENT.
		Intent send = shadowOf(show).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// A non-null decode shows that the shared file is a readable image.
		assertNotNull(decode(new File(uri.getPath())));
	}
}
