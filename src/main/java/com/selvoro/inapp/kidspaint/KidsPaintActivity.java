package com.selvoro.inapp.kidspaint;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.selvoro.marketing.Ad;
import com.selvoro.marketing.ShareContent;

import java.io.File;

public class KidsPaintActivity extends Activity implements Toolbar.OnToolbarListener, ShareContent.OnShareContent, View.OnClickListener {
	final static int ACTIVITY_RESPOSITORY = 1;
	static DisplayMetrics displayMetrics = new DisplayMetrics();
	private Background background;
	private MySurfaceView mySurfaceView;
	private Toolbar toolbar;
	private Fill fill;
	private Undo undo;
	private ImageSaver imageSaver;
    final static String PATH_FOLDER = "kidspaint";
	private ShareContent[] shareContent = new ShareContent[2];
	private String[] shareContentPool = new String[] { "com.whatsapp", "com.facebook.katana" };
	private Ad ad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.inapp_kidspaint_main);
		
		findViewById(R.id.ImageViewKidsPaintShare).setOnClickListener(this);
		findViewById(R.id.ImageViewKidsPaintSave).setOnClickListener(this);
		
		// get Size of the screen
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		// create Background
		background = new Background(this);
		
		// create SurfaceView
		FrameLayout frameLayoutMain = (FrameLayout) findViewById(R.id.FrameLayoutKidsPaintMain);
		// The MySurfaceView constructor reads background, so background has to be created first.
		mySurfaceView = new MySurfaceView(this);
		frameLayoutMain.addView(mySurfaceView, 0);

		// create Toolbar
		toolbar = new Toolbar(this);
		toolbar.setOnToolbarListener(this);

		fill = new Fill();
		// The undo tool comes from the toolbar, so the toolbar must already exist.
		undo = toolbar.getUndoTool();
		
		// create image saver
		imageSaver = new ImageSaver(this);

		// create ShareContent buttons
		for (int i = 0; i < shareContent.length; i++) {
			// View ids are looked up by name, so shareContent[i] needs
			// ImageViewKidsPaintShareContent(i+1) and shareContentPool[i]. Both arrays must keep
			// at least the same length.
			shareContent[i] = new ShareContent(this, (ImageView) findViewById(getResources().getIdentifier("ImageViewKidsPaintShareContent" + (i + 1), "id", getPackageName())), shareContentPool[i]);
			shareContent[i].setOnShareContent(this);
			shareContent[i].start();
		}
		
		// disable auto-turn off for screen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// create Ad
		ad = new Ad(this, (LinearLayout) findViewById(R.id.LinearLayoutKidsPaintMainAd));
	}

	@Override
	protected void onStart() {
		super.onStart();

		try {
			// Analytics is called only if the class can be loaded at runtime. Otherwise the
			// exception is swallowed and the activity runs without tracking.
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStart(this);
		} catch (ClassNotFoundException e) {
		}
		
		ad.start(0L);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == ACTIVITY_RESPOSITORY) {
			if (resultCode == RESULT_OK) {
				String path = data.getStringExtra("ExtraBackground");
				// Nothing changes unless a background path is returned.
				if (path != null) {
					background.setPath(data.getStringExtra("ExtraBackground"));
					// The drawing is not reset here. The reset runs in surfaceCreated when the
					// surface comes back after the other activity.
					mySurfaceView.setClear(true);
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStop(this);
		} catch (ClassNotFoundException e) {
		}

		ad.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		ad.destroy(false);
	}

	@Override
	public void onToolbarClick(View view) {
		int id = view.getId();

		if (id == R.id.ImageViewKidsPaintToolbarReset) {
			// Do you want to delete the current drawing?
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.inapp_kidspaint_reset_title);
			builder.setMessage(R.string.inapp_kidspaint_reset_text);
			builder.setCancelable(true);
			builder.setPositiveButton(R.string.all_yes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();

					// reset SurfaceView
					mySurfaceView.reset();
				}
			});
			// cancel
			builder.setNegativeButton(R.string.all_cancel, null);
			AlertDialog alert = builder.create();
			alert.show();
		} else if (id == R.id.ImageViewKidsPaintToolbarUndo) {
			// Only one undo step is kept, so the button is disabled after it has been used once.
			mySurfaceView.setBitmap(undo.getBitmap());

			// disable undo button
			undo.setActive(false);
		}
	}

	@Override
	public void onShareContentClick(final ShareContent shareContent, View view) {
		// One ImageSaver serves share, share-content and save, so each call replaces the previous
		// listener.
		imageSaver.save(mySurfaceView.getBitmap(), 1);
		imageSaver.setOnSaveImageListener(new ImageSaver.OnSaveImageListener() {
			@Override
			public void onFinish(boolean success, int index, File path) {
				if (success) {
					shareContent.startActivity(Uri.fromFile(path), "image/jpeg");
				}
			}
		});
	}
	
	@Override
	public void onAppNotInstalled(String pack, ImageView image) {
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		if (id == R.id.ImageViewKidsPaintShare) {
			// save image
			imageSaver.save(mySurfaceView.getBitmap(), 1);
			imageSaver.setOnSaveImageListener(new ImageSaver.OnSaveImageListener() {
				@Override
				public void onFinish(boolean success, int index, File path) {
					if (success) {
						Intent intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/jpeg");
						intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(path));
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				}
			});
		}
		else if (id == R.id.ImageViewKidsPaintSave) {
			// save image
			imageSaver.save(mySurfaceView.getBitmap(), 0);
			imageSaver.setOnSaveImageListener(new ImageSaver.OnSaveImageListener() {
				@Override
				public void onFinish(boolean success, int index, File path) {
					if (success) {
						// inform that the image has been saved
						AlertDialog.Builder builder = new AlertDialog.Builder(KidsPaintActivity.this);
						builder.setTitle(R.string.inapp_kidspaint_save_title);
						builder.setMessage(R.string.inapp_kidspaint_save_text);
						builder.setCancelable(true);
						builder.setNeutralButton(R.string.all_ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}
				}
			});
		}
	}

	private class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
		// Paint for the path
		private Paint paint = null;
		private Paint paintGlow = null;
		// Path for the drawing
		private Path path = null;
		// Bitmap for the complete drawing
		private Bitmap bitmap;
		// defines if the whole SurfaceView needs to be cleared
		private boolean clear = false;
		// lock the SurfaceView while the fill tool is working
		private boolean lock = false;
		
		@TargetApi(12)
		public MySurfaceView(Context context) {
			super(context);

			// create background
			bitmap = background.setBackground(bitmap, Background.ScaleType.CENTER_CROP);

			// register as a SurfaceHolder.Callback listener
			getHolder().addCallback(this);
		}
		
		public void doDraw() {
			Canvas canvas = getHolder().lockCanvas();
			// lockCanvas gives null when no surface exists. In that case the current path is also
			// not written into the bitmap.
			if (canvas != null) {
				if (path != null) {
					// The whole path since ACTION_DOWN is drawn again into the bitmap on every
					// call, not just the newest segment.
					Canvas bitmapCanvas = new Canvas(bitmap);
					if (bitmapCanvas != null) {
						// draw glow path on bitmap canvas
						if (Pen.isPenGlow() && paintGlow != null)
							bitmapCanvas.drawPath(path, paintGlow);
						// draw normal path on bitmap canvas
						bitmapCanvas.drawPath(path, paint);
					}
				}
				// draw bitmap
				canvas.drawBitmap(bitmap, 0, 0, null);
				getHolder().unlockCanvasAndPost(canvas);
			}
		}

		void setClear(boolean clear) {
			this.clear = clear;
		}
		
		// bitmap needs to be returned to the share- and save-button
		Bitmap getBitmap() {
			return bitmap;
		}

		private void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;

			doDraw();
		}
		
		public void reset() {
			// delete previous settings
			clear = false;
			paint = null;
			paintGlow = null;
			path = null;
			// delete undo
			undo.reset();

			// actually delete the whole drawing
			bitmap = background.reset(bitmap);
			doDraw();
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (lock)
				return false;
			
			// tool 0 = pen, tool 2 = eraser
			if (Toolbar.getTool() == 0 || Toolbar.getTool() == 2) {
				float x, y;
				
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// prepare undo button
					undo.setBitmap(bitmap);
					// activate undo button
					undo.setActive(true);

					// pen or eraser
					if (Toolbar.getTool() == 0) {
						if (Pen.isPenGlow()) {
							// In glow mode the core is white and the glow carries the chosen
							// colour. doDraw paints the glow first, under the core.
							paint = new Paint(Pen.getPaint());
							paint.setAntiAlias(true);
							// set drawing color
							paint.setColor(Color.WHITE);

							paintGlow = new Paint(Pen.getPaintGlow(paint));
							// set drawing color
							paintGlow.setColor(ColorRespository.getColor());
						}
						else {
							paint = new Paint(Pen.getPaint());
							paint.setAntiAlias(false);
							// set drawing color
							paint.setColor(ColorRespository.getColor());
						}
					}
					else {
						paint = new Paint(Eraser.getPaint());
					}

					// start a new path
					path = new Path();
					// set start point
					x = event.getX();
					y = event.getY();
					path.moveTo(x, y);
					// finish the path with a very small linie at the same position to be sure you will paint something
					path.lineTo(x + 0.1F, y + 0.1F);

					break;
				
				case MotionEvent.ACTION_MOVE:
					// currently only one point touched
					// continue linie with the new point
					x = event.getX();
					y = event.getY();
					// Each move point gets the same 0.1 offset as the starting segment, so the
					// line stays continuous with it.
					path.lineTo(x + 0.1F, y + 0.1F);

					break;
				
				case MotionEvent.ACTION_UP:
					// finish the last linie

					// cleanup
					paint = null;
					paintGlow = null;
					path = null;

					return false;
				}

				// update drawable Bitmap
				doDraw();

				return true;
			} else if (Toolbar.getTool() == 1) {
				// fill tool: only react on down
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// prepare undo button
					undo.setBitmap(bitmap);

					// While lock is true, onTouchEvent returns false, so touches are ignored until
					// the fill's Runnable clears it. If that Runnable never runs, drawing stays
					// blocked.
					lock = true;

					Point point = new Point((int) event.getX(), (int) event.getY());
					// The replaced colour is read from the touched pixel before filling starts.
					// Touch coordinates are the view's own, and the bitmap is drawn at the view's
					// top left, so they are used directly as bitmap pixel positions.
					fill.floodFill(bitmap, point, bitmap.getPixel((int) event.getX(), (int) event.getY()), ColorRespository.getColor(), new Runnable() {
						@Override
						public void run() {
							doDraw();

							// at the end of flood-fill, mark the undo button active
							undo.setActive(true);
							lock = false;
						}
					});

					return true;
				}
			}

			// Non-down fill events and any other tool still consume the event.
			return true;
		}
		
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// in case of returning with a new background
			if (clear) {
				// actually delete the whole drawing
				reset();
			}

			// The surface content is not kept, so the bitmap must be drawn again whenever the
			// surface is created.
			doDraw();
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}
	}
}
