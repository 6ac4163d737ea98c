/*
 * Tests the sticker editor under Robolectric with native graphics, so bitmaps carry real pixels.
 * Stickers come back from the repository screen or the text screen as activity results, are added
 * as sprites to the AndEngine scene, and are edited through toolbar buttons driven by raw touch
 * events. sticker builds the editor on a 480 x 800 grey PNG in a temporary folder. addSticker runs
 * the whole open, choose and return path and checks the new sprite's bitmap against the asset.
 * Other tests cover the step bounds, held repeats, the delete confirm, the saved picture, and
 * picking and turning a background when no picture is given.
 */
package com.selvoro.inapp.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvoro.Wait;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
	/**
	 * Gives each test a fresh folder for its pictures, which JUnit deletes after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Writes a solid grey PNG of the given size and returns its file. The save test later checks
	 * the grey in the saved picture against Color.GRAY.
	 */
	private File picture(int width, int height) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.GRAY);
		File file = folder.newFile();
		FileOutputStream outputStream = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		outputStream.close();
		return file;
	}

	/** The sticker screen as the image faker opens it, on a grey picture. */
	private ActivityController<StickerActivity> sticker() throws IOException {
		return Robolectric.buildActivity(StickerActivity.class, new Intent().putExtra("ExtraImage", picture(480, 800).getPath())).setup();
	}

	/**
	 * Sends only a down event. As the hold tests show, a toolbar step then repeats until an up, a
	 * cancel or a pause.
	 */
	private static void down(Activity activity, int id) {
		long time = SystemClock.uptimeMillis();
		activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	/**
	 * Down followed at once by up at the same point gives one single step.
	 */
	private static void press(Activity activity, int id) {
		down(activity, id);
		long time = SystemClock.uptimeMillis();
		activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/** Touches the render surface in the middle of the camera. */
	private static void touchMiddle(Activity activity) {
		// The render surface is taken as the first child of the content frame. The touch lands at
		// its centre, where new stickers are placed.
		View surface = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long time = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, surface.getWidth() / 2f, surface.getHeight() / 2f, 0));
	}

	private static Scene scene(StickerActivity activity) {
		return activity.getEngine().getScene();
	}

	private static Bitmap bitmap(StickerActivity activity, Sprite sprite) {
		// bitmaps maps each sprite to the bitmap it was made from, which lets the tests check a
		// sticker's pixels.
		return activity.bitmaps.get(sprite);
	}

	/** Open, the category's first sticker in the repository, and its result back on the sticker screen. */
	private static Sprite addSticker(StickerActivity activity, String category) throws IOException {
		// The open button starts the repository for a result. The request is kept so that the
		// result can be delivered back against it.
		press(activity, R.id.ImageViewStickerToolbarSpriteOpen);
		ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
		RespositoryActivity respository = Robolectric.buildActivity(RespositoryActivity.class, open.intent).setup().get();
		LinearLayout categories = respository.findViewById(R.id.LinearLayoutStickerRespositoryCategory);
		// Clicks the category whose label equals the name. If none matches, nothing is clicked and
		// item 0 of whatever grid is shown gets picked.
		for (int i = 0; i < categories.getChildCount(); i++) {
			if (((TextView) categories.getChildAt(i)).getText().toString().equals(category)) {
				categories.getChildAt(i).performClick();
			}
		}
		GridView gridView = respository.findViewById(R.id.GridViewStickerRespository);
		// Picking grid item 0 must finish the repository with the sticker's asset path under
		// sticker/ and the category.
		gridView.performItemClick(gridView.getAdapter().getView(0, null, gridView), 0, 0);
		assertTrue(respository.isFinishing());
		String path = shadowOf(respository).getResultIntent().getStringExtra("ExtraSticker");
		assertTrue(path, path.startsWith("sticker/" + category + "/"));
		shadowOf(activity).receiveResult(open.intent, shadowOf(respository).getResultCode(), shadowOf(respository).getResultIntent());

		// The new sticker is the last child of the scene. Its bitmap must equal the asset decoded
		// again.
		Sprite sprite = (Sprite) scene(activity).getChildByIndex(scene(activity).getChildCount() - 1);
		InputStream inputStream = activity.getAssets().open(path);
		assertTrue(bitmap(activity, sprite).sameAs(BitmapFactory.decodeStream(inputStream)));
		inputStream.close();
		return sprite;
	}

	@Test
	public void stickerChosenInRepositoryIsAdded() throws IOException {
		StickerActivity activity = sticker().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.LinearLayoutStickerToolbarSprite).getVisibility());
		Sprite sprite = addSticker(activity, "signs");
		// Two children: the background and the sticker.
		assertEquals(2, scene(activity).getChildCount());
		// The sticker's centre is the picture's centre: 480 / 2 = 240 and 800 / 2 = 400.
		assertEquals(240f, sprite.getX() + sprite.getWidth() / 2, 0.01f);
		assertEquals(400f, sprite.getY() + sprite.getHeight() / 2, 0.01f);
	}

	@Test
	public void toolbarEditsTouchedStickerAndDeletesItAfterConfirm() throws IOException {
		StickerActivity activity = sticker().get();
		Sprite back = addSticker(activity, "faces");
		Sprite front = addSticker(activity, "signs");
		// The sticker added last is selected: sent behind, the other one is touched
		press(activity, R.id.ImageViewStickerToolbarSpriteReorderBack);
		assertEquals(-1, front.getZIndex());
		// With front sent to z index -1 and back still at 0, the middle touch selects back, and
		// the following buttons act only on it.
		touchMiddle(activity);
		press(activity, R.id.ImageViewStickerToolbarSpriteRotateLeft);
		press(activity, R.id.ImageViewStickerToolbarSpriteZoomIn);
		press(activity, R.id.ImageViewStickerToolbarSpriteFlipHorizontal);
		press(activity, R.id.ImageViewStickerToolbarSpriteFlipVertical);
		press(activity, R.id.ImageViewStickerToolbarSpriteAlphaDecrease);
		press(activity, R.id.ImageViewStickerToolbarSpriteReorderFront);
		// One step each: rotate left adds 5 degrees, zoom in goes from 1.0 to 1.1, alpha down goes
		// from 1.0 to 0.9, and bring to front sets z index 1. The front sticker is untouched at 0
		// degrees.
		assertEquals(5f, back.getRotation(), 0.001f);
		assertEquals(1.1f, back.getScaleX(), 0.001f);
		assertTrue(back.isFlippedHorizontal() && back.isFlippedVertical());
		assertEquals(0.9f, back.getAlpha(), 0.001f);
		assertEquals(1, back.getZIndex());
		assertEquals(0f, front.getRotation(), 0.001f);

		press(activity, R.id.ImageViewStickerToolbarSpriteDelete);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// While the dialog is open the sticker is still in the scene; only the positive button
		// detaches it.
		assertSame(scene(activity), back.getParent());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, back.getParent());
		// Two children remain: the background and the front sticker.
		assertEquals(2, scene(activity).getChildCount());
		// The deleted sticker takes no more touches
		touchMiddle(activity);
		press(activity, R.id.ImageViewStickerToolbarSpriteRotateLeft);
		// The touch now selects front, so the single rotate step turns it from 0 to 5 degrees.
		assertEquals(5f, front.getRotation(), 0.001f);
	}

	@Test
	public void toolbarStepsStopAtTheirBoundsAndRepeatOnlyWhileHeld() throws IOException {
		ActivityController<StickerActivity> controller = sticker();
		StickerActivity activity = controller.get();
		Sprite sprite = addSticker(activity, "animals");
		// Nine steps from 1.0 at 0.1 each: alpha reaches 0.1, while zoom out stops at 0.2 after
		// eight steps and holds there.
		for (int i = 0; i < 9; i++) {
			press(activity, R.id.ImageViewStickerToolbarSpriteZoomOut);
			press(activity, R.id.ImageViewStickerToolbarSpriteAlphaDecrease);
		}
		assertEquals(0.2f, sprite.getScaleX(), 0.001f);
		assertEquals(0.1f, sprite.getAlpha(), 0.001f);
		// One more press of each leaves both values at their lower bounds.
		press(activity, R.id.ImageViewStickerToolbarSpriteZoomOut);
		press(activity, R.id.ImageViewStickerToolbarSpriteAlphaDecrease);
		assertEquals(0.2f, sprite.getScaleX(), 0.001f);
		assertEquals(0.1f, sprite.getAlpha(), 0.001f);

		down(activity, R.id.ImageViewStickerToolbarSpriteRotateRight);
		// Holding rotate right keeps turning the sticker, so it reaches -15 degrees, three
		// 5-degree steps, within 5 seconds.
		assertTrue(Wait.until(() -> sprite.getRotation() <= -15f, 5000));
		// Pausing the activity ends the repeat. After 300 ms to settle, the rotation must not
		// change over the next 300 ms.
		controller.pause();
		Wait.until(() -> false, 300);
		float rotation = sprite.getRotation();
		Wait.until(() -> false, 300);
		assertEquals(rotation, sprite.getRotation(), 0.001f);
	}

	@Test
	public void heldStepEndsWhenItsTouchIsCancelled() throws IOException {
		StickerActivity activity = sticker().get();
		Sprite sprite = addSticker(activity, "animals");
		down(activity, R.id.ImageViewStickerToolbarSpriteRotateLeft);
		assertTrue(Wait.until(() -> sprite.getRotation() >= 15f, 5000));
		long time = SystemClock.uptimeMillis();
		// A cancel ends the hold just like an up. After 100 ms to settle, the rotation must stay
		// put.
		activity.findViewById(R.id.ImageViewStickerToolbarSpriteRotateLeft).dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0, 0, 0));
		Wait.until(() -> false, 100);
		float rotation = sprite.getRotation();
		Wait.until(() -> false, 300);
		assertEquals(rotation, sprite.getRotation(), 0.001f);
	}

	@Test
	public void textStickerIsAddedWithItsTextSizeAndColour() throws IOException {
		StickerActivity activity = sticker().get();
		press(activity, R.id.ImageViewStickerToolbarSpriteText);
		// The text button starts the text screen for a result, which is delivered back against the
		// same request.
		ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
		TextActivity text = Robolectric.buildActivity(TextActivity.class, open.intent).setup().get();
		text.findViewById(R.id.ButtonStickerTextCreate).performClick();
		// Create with empty text keeps the text screen open, so no sticker is made.
		assertFalse("no text, no sticker", text.isFinishing());

		((EditText) text.findViewById(R.id.EditTextStickerText)).setText("Hello world");
		((SeekBar) text.findViewById(R.id.SeekBarStickerTextSize)).setProgress(70);
		// Progress 70 shows size 80, which is consistent with the shown size being the progress
		// plus 10.
		assertEquals("80", ((TextView) text.findViewById(R.id.TextViewStickerTextSize)).getText().toString());
		// The fourth colour swatch is expected to give pure red text, as the pixel count below
		// checks.
		text.findViewById(R.id.ImageViewStickerColor4).performClick();
		text.findViewById(R.id.ButtonStickerTextCreate).performClick();
		assertTrue(text.isFinishing());
		shadowOf(activity).receiveResult(open.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());

		Bitmap bitmap = bitmap(activity, (Sprite) scene(activity).getChildByIndex(1));
		// For size 80 the bitmap is 80 to 119 pixels high and, holding two words, more than twice
		// as wide as it is high.
		assertTrue("height " + bitmap.getHeight(), bitmap.getHeight() >= 80 && bitmap.getHeight() < 120);
		assertTrue("width " + bitmap.getWidth(), bitmap.getWidth() > 2 * bitmap.getHeight());
		int red = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				red += bitmap.getPixel(x, y) == Color.RED ? 1 : 0;
			}
		}
		// More than 100 pixels must be exactly Color.RED.
		assertTrue(red > 100);
	}

	@Test
	public void saveWritesPictureOfTheSceneAndSaysSo() throws IOException {
		StickerActivity activity = sticker().get();
		// A triangle with its point up, turned upside down
		addSticker(activity, "animals");
		press(activity, R.id.ImageViewStickerToolbarSpriteFlipVertical);
		// Save writes one picture file into the sticker folder under the public Pictures directory
		// and then shows a dialog.
		activity.findViewById(R.id.ImageViewStickerNavigationSave).performClick();

		File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "sticker").listFiles();
		assertEquals(1, files.length);
		FileInputStream inputStream = new FileInputStream(files[0]);
		Bitmap saved = BitmapFactory.decodeStream(inputStream);
		inputStream.close();
		// The picture is saved at the editor's width of 480.
		assertEquals(480, saved.getWidth());
		// Both points share x 200. After the flip, the wide part of the triangle is at the upper
		// point, which must be orange, while the lower point falls beside the narrow tip and shows
		// the grey picture.
		int orange = saved.getPixel(192 + 8, 352 + 10);
		int grey = saved.getPixel(192 + 8, 352 + 86);
		assertTrue(Integer.toHexString(orange), Color.red(orange) > 200 && Color.blue(orange) < 100);
		// The grey is accepted when its red channel is within 16 of Color.GRAY's red.
		assertTrue(Integer.toHexString(grey), Math.abs(Color.red(grey) - Color.red(Color.GRAY)) < 16);
		assertEquals(activity.getString(R.string.inapp_sticker_showimage_save_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void withoutPictureBackgroundIsPickedAndTurned() throws IOException {
		// Without ExtraImage the editor shows the background toolbar and asks for a picture with
		// ACTION_GET_CONTENT.
		StickerActivity activity = Robolectric.buildActivity(StickerActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.LinearLayoutStickerToolbarBackground).getVisibility());
		ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(200, 100))));
		Sprite background = (Sprite) scene(activity).getChildByIndex(0);
		assertEquals(480f, background.getWidth(), 0.01f);
		// The 200 x 100 picture is fitted inside 480 x 800 keeping its shape: the scale is min(480
		// / 200, 800 / 100) = 2.4, giving 480 x 240.
		assertEquals(240f, background.getHeight(), 0.01f);

		activity.findViewById(R.id.ButtonStickerToolbarBackgroundRotate).performClick();
		// Rotating makes the picture 100 x 200: the scale becomes min(480 / 100, 800 / 200) = 4,
		// giving 400 x 800. The new sprite replaces the old one, so the scene still has one child.
		background = (Sprite) scene(activity).getChildByIndex(0);
		assertEquals(1, scene(activity).getChildCount());
		assertEquals(400f, background.getWidth(), 0.01f);
		assertEquals(800f, background.getHeight(), 0.01f);

		activity.findViewById(R.id.ButtonStickerToolbarBackgroundContinue).performClick();
		// Continue hides the background toolbar and shows the sticker toolbar and the navigation
		// bar.
		assertEquals(View.GONE, activity.findViewById(R.id.LinearLayoutStickerToolbarBackground).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.LinearLayoutStickerToolbarSprite).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.LinearLayoutStickerNavigation).getVisibility());

		StickerActivity cancelled = Robolectric.buildActivity(StickerActivity.class).setup().get();
		// A cancelled gallery result with no data finishes the editor.
		shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertTrue(cancelled.isFinishing());
	}
}
