/*
 * Robolectric tests, with native graphics, for the kids paint screen: pen, eraser, fill, undo,
 * reset, a background chosen on the repository screen, save and share. The SurfaceView shadow is
 * replaced so that its holder hands out a canvas, and the drawing is read back through the
 * surface's getBitmap method, called by reflection. Touches are sent straight to the surface. The
 * tests wait on fill results and on save and share with Wait.until instead of checking at once.
 * One test calls Fill.floodFill on a small bitmap directly to pin down which pixels count as
 * connected and on which looper the callback runs.
 */
package com.selvoro.inapp.kidspaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvoro.Wait;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = KidsPaintActivityTest.ShadowShownSurfaceView.class)
public class KidsPaintActivityTest {
	/**
	 * RED is the expected colour of the first entry in the second colour row, and BLUE of the
	 * fifth entry in that row.
	 */
	private static final int RED = 0xFFF44336;
	private static final int BLUE = 0xFF2196F3;

	/** A surface that exists: Robolectric's own gives no canvas, and the activity then draws nothing. */
	@Implements(SurfaceView.class)
	public static class ShadowShownSurfaceView extends ShadowSurfaceView {
		/**
		 * Each lockCanvas call returns a canvas over a new 1×1 bitmap, so the activity has a
		 * canvas to draw to, while the tests read the drawing through getBitmap.
		 */
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	private KidsPaintActivity activity;
	private SurfaceView surface;

	private void start() {
		activity = Robolectric.buildActivity(KidsPaintActivity.class).setup().get();
		// The drawing surface is taken as the first child of the main frame.
		surface = (SurfaceView) ((FrameLayout) activity.findViewById(R.id.FrameLayoutKidsPaintMain)).getChildAt(0);
	}

	private Bitmap bitmap() {
		return ReflectionHelpers.callInstanceMethod(surface, "getBitmap");
	}

	private void touch(int action, float x, float y) {
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private void stroke(float x0, float y0, float x1, float y1) {
		// Down at the start, one move to the end and up at the end make one straight stroke.
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		touch(MotionEvent.ACTION_MOVE, x1, y1);
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
	}

	private void chooseColor(int row, int index) {
		// The colour toolbar is opened first, then the entry at index is clicked in the given row.
		click(R.id.ImageViewKidsPaintToolbarColor);
		((LinearLayout) activity.findViewById(row)).getChildAt(index).performClick();
	}

	private static boolean near(int expected, int color) {
		// The tolerance is 11 per channel, which allows for small drift after encoding.
		return Math.abs(Color.red(expected) - Color.red(color)) < 12 && Math.abs(Color.green(expected) - Color.green(color)) < 12 && Math.abs(Color.blue(expected) - Color.blue(color)) < 12;
	}

	private static int pixel(File file, int x, int y) throws IOException {
		try (FileInputStream in = new FileInputStream(file)) {
			return BitmapFactory.decodeStream(in).getPixel(x, y);
		}
	}

	@Test
	public void penPaintsEraserClearsUndoRestoresOnce() {
		start();
		chooseColor(R.id.LinearLayoutToolbarContentColor2, 0);
		stroke(100, 100, 200, 100);
		// (150, 100) is the midpoint of the stroke.
		assertEquals(RED, bitmap().getPixel(150, 100));

		click(R.id.ImageViewKidsPaintToolbarEraser);
		stroke(100, 100, 200, 100);
		// The eraser stroke over the same line turns it white.
		assertEquals(Color.WHITE, bitmap().getPixel(150, 100));

		ImageView undo = activity.findViewById(R.id.ImageViewKidsPaintToolbarUndo);
		assertTrue(undo.isEnabled());
		// Undo restores the red line from before the eraser stroke, then disables itself and
		// switches to its inactive icon, so only one step can be undone.
		undo.performClick();
		assertEquals(RED, bitmap().getPixel(150, 100));
		assertFalse(undo.isEnabled());
		assertEquals(R.drawable.inapp_kidspaint_toolbar_undo_inactive, shadowOf(undo.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void fillFillsOnlyTheTouchedArea() {
		start();
		// The first entry of the first row paints black, as the check at (160, 200) shows.
		chooseColor(R.id.LinearLayoutToolbarContentColor1, 0);
		int height = bitmap().getHeight();
		// The vertical line at x 160 runs from 10 px above the surface to 10 px below it, so it
		// reaches both edges and splits the surface into a left and a right area.
		stroke(160, -10, 160, height + 10);

		click(R.id.ImageViewKidsPaintToolbarFill);
		chooseColor(R.id.LinearLayoutToolbarContentColor2, 4);
		touch(MotionEvent.ACTION_DOWN, 50, 200);
		// The fill result is awaited instead of checked at once.
		assertTrue(Wait.until(() -> bitmap().getPixel(50, 200) == BLUE, 5000));
		// The bottom-left corner is filled too, while the line stays black and the right area
		// stays white.
		assertEquals(BLUE, bitmap().getPixel(0, height - 1));
		assertEquals(Color.BLACK, bitmap().getPixel(160, 200));
		assertEquals(Color.WHITE, bitmap().getPixel(300, 200));
	}

	/** As the parents hand on a touch when the surface starts {@code top} px below the screen's top edge. */
	private void touchBelow(float top, int action, float x, float y) {
		// With top 60 and y 200, the event is made at y 260 and then shifted back to a local y of
		// 200.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y + top, 0);
		event.offsetLocation(0, -top);
		surface.dispatchTouchEvent(event);
	}

	@Test
	public void penAndFillTakeTheTouchWhereItIsOnTheSurface() {
		start();
		chooseColor(R.id.LinearLayoutToolbarContentColor1, 0);
		// A black line across the full width at y 100 splits the surface into a top and a bottom
		// area.
		stroke(-10, 100, bitmap().getWidth() + 10, 100);
		chooseColor(R.id.LinearLayoutToolbarContentColor2, 0);
		touchBelow(60, MotionEvent.ACTION_DOWN, 100, 200);
		touchBelow(60, MotionEvent.ACTION_MOVE, 200, 200);
		touchBelow(60, MotionEvent.ACTION_UP, 200, 200);
		// Red at y 200 and white at y 260 show that the pen uses the local y, not the screen y.
		assertEquals(RED, bitmap().getPixel(150, 200));
		assertEquals(Color.WHITE, bitmap().getPixel(150, 260));

		click(R.id.ImageViewKidsPaintToolbarFill);
		chooseColor(R.id.LinearLayoutToolbarContentColor2, 4);
		// The local point (50, 50) is above the line, while its screen y of 110 would be below it,
		// so a blue top and a white (50, 300) show that the fill also uses the local y.
		touchBelow(60, MotionEvent.ACTION_DOWN, 50, 50);
		assertTrue(Wait.until(() -> bitmap().getPixel(50, 50) == BLUE, 5000));
		assertEquals(Color.WHITE, bitmap().getPixel(50, 300));
	}

	@Test
	public void fillTakesOnlyTheSideBySideConnectedPixelsOfOneColour() {
		Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		// a wall with a corner-to-corner gap between (2,2) and (3,1)
		for (int[] wall : new int[][] { { 2, 0 }, { 2, 1 }, { 3, 2 }, { 3, 3 } }) {
			bitmap.setPixel(wall[0], wall[1], Color.BLACK);
		}
		List<Boolean> done = new ArrayList<>();
		// The fill starts at (0, 3) and replaces white with RED. The callback records whether it
		// ran on the main looper.
		new Fill().floodFill(bitmap, new Point(0, 3), Color.WHITE, RED, () -> done.add(Looper.myLooper() == Looper.getMainLooper()));
		assertTrue(Wait.until(() -> !done.isEmpty(), 5000));
		assertTrue(done.get(0));
		// These pixels are reached from the start through side-by-side neighbours. (3, 1) touches
		// (2, 2) only at a corner, so it stays white.
		for (int[] left : new int[][] { { 0, 0 }, { 1, 1 }, { 2, 2 }, { 2, 3 } }) {
			assertEquals(RED, bitmap.getPixel(left[0], left[1]));
		}
		assertEquals(Color.BLACK, bitmap.getPixel(2, 1));
		for (int[] right : new int[][] { { 3, 1 }, { 3, 0 }, { 5, 3 } }) {
			assertEquals(Color.WHITE, bitmap.getPixel(right[0], right[1]));
		}

		// the colour it already has: nothing changes, and the Runnable still runs
		new Fill().floodFill(bitmap, new Point(0, 0), RED, RED, () -> done.add(true));
		assertTrue(Wait.until(() -> done.size() == 2, 5000));
		// A fill whose target and replacement colours are both RED leaves the white pixels alone.
		assertEquals(Color.WHITE, bitmap.getPixel(3, 1));
	}

	@Test
	public void undoTakesBackOnlyTheLastStrokeOrFillAndResetDropsIt() {
		start();
		ImageView undo = activity.findViewById(R.id.ImageViewKidsPaintToolbarUndo);
		// Undo is disabled before anything has been drawn.
		assertFalse(undo.isEnabled());
		chooseColor(R.id.LinearLayoutToolbarContentColor2, 0);
		stroke(100, 100, 200, 100);
		stroke(100, 200, 200, 200);
		// Undo takes back only the second stroke, at y 200.
		undo.performClick();
		assertEquals(RED, bitmap().getPixel(150, 100));
		assertEquals(Color.WHITE, bitmap().getPixel(150, 200));

		click(R.id.ImageViewKidsPaintToolbarFill);
		chooseColor(R.id.LinearLayoutToolbarContentColor2, 4);
		touch(MotionEvent.ACTION_DOWN, 50, 300);
		// Undo becoming enabled shows that the fill has finished.
		assertTrue(Wait.until(undo::isEnabled, 5000));
		assertEquals(BLUE, bitmap().getPixel(50, 300));
		undo.performClick();
		// Undoing the fill clears it but keeps the first stroke.
		assertEquals(Color.WHITE, bitmap().getPixel(50, 300));
		assertEquals(RED, bitmap().getPixel(150, 100));

		click(R.id.ImageViewKidsPaintToolbarPen);
		stroke(100, 300, 200, 300);
		click(R.id.ImageViewKidsPaintToolbarReset);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the looper applies the work queued by the reset confirmation.
		shadowOf(Looper.getMainLooper()).idle();
		// After the reset, undo is disabled and the first stroke is gone.
		assertFalse(undo.isEnabled());
		assertEquals(Color.WHITE, bitmap().getPixel(150, 100));
	}

	@Test
	public void openChoosesBackgroundAndResetAsksThenClears() {
		start();
		stroke(100, 100, 200, 100);
		click(R.id.ImageViewKidsPaintToolbarOpen);
		ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(RespositoryActivity.class.getName(), open.intent.getComponent().getClassName());
		// The repository is started for a result with ACTIVITY_RESPOSITORY as the request code.
		assertEquals(KidsPaintActivity.ACTIVITY_RESPOSITORY, open.requestCode);

		RespositoryActivity respository = Robolectric.buildActivity(RespositoryActivity.class, open.intent).setup().get();
		LinearLayout categories = respository.findViewById(R.id.LinearLayoutStickerRespositoryCategory);
		assertEquals(2, categories.getChildCount());
		// The second category is chosen, then the first item in its grid.
		categories.getChildAt(1).performClick();
		GridView grid = respository.findViewById(R.id.GridViewStickerRespository);
		grid.performItemClick(null, 0, 0);
		assertTrue(respository.isFinishing());
		Intent result = shadowOf(respository).getResultIntent();
		// The chosen background comes back as an asset path in "ExtraBackground".
		assertEquals("kidspaint/nature/sun.jpg", result.getStringExtra("ExtraBackground"));

		shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, result);
		SurfaceHolder holder = surface.getHolder();
		// Calling surfaceCreated on each registered callback plays the part of the surface coming
		// up after the result arrives.
		for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// The pixel matches the expected background colour, so the earlier stroke through (100,
		// 100) no longer shows.
		assertTrue(near(0xFFFFE082, bitmap().getPixel(100, 100)));

		chooseColor(R.id.LinearLayoutToolbarContentColor2, 0);
		stroke(100, 100, 200, 100);
		click(R.id.ImageViewKidsPaintToolbarReset);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// While the reset dialog is open, the drawing is unchanged.
		assertEquals(RED, bitmap().getPixel(150, 100));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the reset brings back the background and leaves no stroke at (150, 100).
		assertTrue(near(0xFFFFE082, bitmap().getPixel(150, 100)));
	}

	@Test
	public void saveAndShareWriteTheDrawing() throws IOException {
		start();
		chooseColor(R.id.LinearLayoutToolbarContentColor2, 0);
		for (int y = 90; y <= 110; y += 2) {	// a band wide enough to keep its colour in a JPEG
			stroke(100, y, 200, y);
		}
		click(R.id.ImageViewKidsPaintSave);
		// Saving is awaited through its confirmation dialog.
		assertTrue(Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
		assertEquals(activity.getString(R.string.inapp_kidspaint_save_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The drawing is expected as the only file in PATH_FOLDER under the public Pictures
		// directory.
		File[] saved = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), KidsPaintActivity.PATH_FOLDER).listFiles();
		assertEquals(1, saved.length);
		assertTrue(near(RED, pixel(saved[0], 150, 100)));

		click(R.id.ImageViewKidsPaintShare);
		// peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
		// still returns it.
		assertTrue(Wait.until(() -> shadowOf(activity).peekNextStartedActivity() != null, 5000));
		Intent send = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		// The shared file decodes with red at the same stroke point.
		assertTrue(near(RED, pixel(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()), 150, 100)));
	}
}
