package com.selvoro.inapp.sticker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvoro.marketing.Ad;
import com.selvoro.marketing.ShareContent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.adt.io.in.IInputStreamOpener;

/**
 * Lays stickers on a picture. The background is the picture given as ExtraImage (a file path), or
 * else one picked from the gallery and turned with the background toolbar. Open adds a sticker
 * chosen in RespositoryActivity, text one made in TextActivity; the sticker touched last (or added
 * last) is the one ToolbarSprite edits, and dragging moves it. The navigation saves and shares the
 * scene drawn as a picture of the camera's size.
 */
public class StickerActivity extends SimpleBaseGameActivity implements ToolbarSprite.OnToolbarSpriteListener, ShareContent.OnShareContent, View.OnClickListener {
	// The request code ToolbarSprite opens the repository with
	final static int ACTIVITY_RESPOSITORY = 0;
	final static int ACTIVITY_TEXT = 1;
	final static int ACTIVITY_GALLERY = 2;
	final static int CAMERA_WIDTH = 480;
	final static int CAMERA_HEIGHT = 800;
	final static String PATH_FOLDER = "sticker";
	// Behind every sticker: the toolbar keeps their z-index between -998 and 998
	final static int Z_INDEX_BACKGROUND = -999;
	
	private Scene scene;
	private Sprite background;
	private Sprite selected;
	// The bitmap of each sprite, which the engine does not give back: to save the scene and turn
	// the background. A sticker deleted by the toolbar keeps its entry.
	final Map<Sprite, Bitmap> bitmaps = new HashMap<Sprite, Bitmap>();
	private ToolbarSprite toolbarSprite;
	private ShareContent[] shareContent = new ShareContent[2];
	private String[] shareContentPool = new String[] { "com.whatsapp", "com.facebook.katana" };
	private Ad ad;
	
	@Override
	public EngineOptions onCreateEngineOptions() {
		return new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT));
	}

	@Override
	public void onCreateResources() {
	}

	@Override
	public Scene onCreateScene() {
		scene = new Scene();
		return scene;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		toolbarSprite = new ToolbarSprite(this);
		toolbarSprite.setOnToolbarSpriteListener(this);
		addContentView(getLayoutInflater().inflate(R.layout.inapp_sticker_toolbar_background, null), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		addContentView(getLayoutInflater().inflate(R.layout.inapp_sticker_navigation, null), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		findViewById(R.id.ButtonStickerToolbarBackgroundRotate).setOnClickListener(this);
		findViewById(R.id.ButtonStickerToolbarBackgroundContinue).setOnClickListener(this);
		findViewById(R.id.ImageViewStickerNavigationShare).setOnClickListener(this);
		findViewById(R.id.ImageViewStickerNavigationSave).setOnClickListener(this);
		
		for (int i = 0; i < shareContent.length; i++) {
			shareContent[i] = new ShareContent(this, (ImageView) findViewById(getResources().getIdentifier("ImageViewStickerNavigationShareContent" + (i + 1), "id", getPackageName())), shareContentPool[i]);
			shareContent[i].setOnShareContent(this);
			shareContent[i].start();
		}
		
		ad = new Ad(this, (LinearLayout) findViewById(R.id.LinearLayoutStickerAd));
		
		String path = getIntent().getStringExtra("ExtraImage");
		if (path != null) {
			setBackground(ImageFile.load(this, Uri.fromFile(new File(path))));
			showToolbarSprite();
		} else {
			findViewById(R.id.LinearLayoutStickerToolbarBackground).setVisibility(View.VISIBLE);
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), ACTIVITY_GALLERY);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		ad.start(Ad.DELAY_DEFAULT);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		toolbarSprite.stop();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		ad.stop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ad.destroy(false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == ACTIVITY_GALLERY) {
			Bitmap bitmap = resultCode == RESULT_OK ? ImageFile.load(this, data.getData()) : null;
			// Without a background there is nothing to lay stickers on
			if (bitmap != null) {
				setBackground(bitmap);
			} else if (background == null) {
				finish();
			}
		} else if (requestCode == ACTIVITY_RESPOSITORY && resultCode == RESULT_OK) {
			try {
				InputStream inputStream = getAssets().open(data.getStringExtra("ExtraSticker"));
				addSticker(BitmapFactory.decodeStream(inputStream));
				inputStream.close();
			} catch (IOException e) {
			}
		} else if (requestCode == ACTIVITY_TEXT && resultCode == RESULT_OK) {
			addSticker(TextActivity.getBitmap(data));
		}
	}
	
	/**
	 * Replaces the background with the bitmap, as large as fits the camera and centred in it.
	 */
	private void setBackground(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		float scale = Math.min((float) CAMERA_WIDTH / bitmap.getWidth(), (float) CAMERA_HEIGHT / bitmap.getHeight());
		float width = bitmap.getWidth() * scale;
		float height = bitmap.getHeight() * scale;
		
		Engine.EngineLock engineLock = getEngine().getEngineLock();
		engineLock.lock();
		scene.detachChild(background);
		bitmaps.remove(background);
		background = new Sprite((CAMERA_WIDTH - width) / 2, (CAMERA_HEIGHT - height) / 2, width, height, createTextureRegion(bitmap), getVertexBufferObjectManager());
		bitmaps.put(background, bitmap);
		background.setZIndex(Z_INDEX_BACKGROUND);
		scene.attachChild(background);
		scene.sortChildren();
		engineLock.unlock();
	}
	
	/**
	 * Adds the bitmap as a sticker in the middle of the camera, on top of the stickers of its
	 * z-index, and gives it to the toolbar.
	 */
	private void addSticker(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		Sprite sprite = new Sprite((CAMERA_WIDTH - bitmap.getWidth()) / 2f, (CAMERA_HEIGHT - bitmap.getHeight()) / 2f, createTextureRegion(bitmap), getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent touchEvent, float touchAreaLocalX, float touchAreaLocalY) {
				if (touchEvent.isActionDown()) {
					selected = this;
					toolbarSprite.setSprite(this);
				} else if (touchEvent.isActionMove() && selected == this) {
					// The sticker's middle follows the finger
					setPosition(touchEvent.getX() - getWidth() / 2, touchEvent.getY() - getHeight() / 2);
				}
				return true;
			}
		};
		bitmaps.put(sprite, bitmap);
		
		Engine.EngineLock engineLock = getEngine().getEngineLock();
		engineLock.lock();
		scene.registerTouchArea(sprite);
		scene.attachChild(sprite);
		scene.sortChildren();
		engineLock.unlock();
		selected = sprite;
		toolbarSprite.setSprite(sprite);
	}
	
	/**
	 * A region of the whole bitmap in a texture loaded into the engine, which reads the bitmap as
	 * PNG bytes held in memory.
	 */
	private ITextureRegion createTextureRegion(Bitmap bitmap) {
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
		try {
			BitmapTexture texture = new BitmapTexture(getTextureManager(), new IInputStreamOpener() {
				@Override
				public InputStream open() throws IOException {
					return new ByteArrayInputStream(outputStream.toByteArray());
				}
			});
			texture.load();
			return new TextureRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
		} catch (IOException e) {
			// A stream of bytes in memory does not fail
			throw new RuntimeException(e);
		}
	}
	
	private void showToolbarSprite() {
		findViewById(R.id.LinearLayoutStickerToolbarBackground).setVisibility(View.GONE);
		toolbarSprite.setVisible();
		findViewById(R.id.LinearLayoutStickerNavigation).setVisibility(View.VISIBLE);
	}
	
	/**
	 * The scene drawn the way the engine shows it: children from back to front, each turned,
	 * scaled and flipped around its middle, with its alpha.
	 */
	private Bitmap getPicture() {
		Bitmap picture = Bitmap.createBitmap(CAMERA_WIDTH, CAMERA_HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		canvas.drawColor(Color.BLACK);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		
		scene.sortChildren();
		for (int i = 0; i < scene.getChildCount(); i++) {
			Sprite sprite = (Sprite) scene.getChildByIndex(i);
			canvas.save();
			canvas.translate(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
			canvas.rotate(sprite.getRotation());
			canvas.scale(sprite.getScaleX() * (sprite.isFlippedHorizontal() ? -1 : 1), sprite.getScaleY() * (sprite.isFlippedVertical() ? -1 : 1));
			canvas.translate(-sprite.getWidth() / 2, -sprite.getHeight() / 2);
			paint.setAlpha((int) (sprite.getAlpha() * 255));
			canvas.drawBitmap(bitmaps.get(sprite), null, new RectF(0, 0, sprite.getWidth(), sprite.getHeight()), paint);
			canvas.restore();
		}
		return picture;
	}
	
	@Override
	public void onToolbarSpriteClick(View view) {
		if (view.getId() == R.id.ImageViewStickerToolbarSpriteText) {
			startActivityForResult(new Intent(this, TextActivity.class), ACTIVITY_TEXT);
		}
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		
		if (id == R.id.ButtonStickerToolbarBackgroundRotate) {
			if (background != null) {
				setBackground(ImageFile.rotate(bitmaps.get(background)));
			}
		} else if (id == R.id.ButtonStickerToolbarBackgroundContinue) {
			showToolbarSprite();
		} else if (id == R.id.ImageViewStickerNavigationSave) {
			if (ImageFile.save(this, getPicture(), PATH_FOLDER) != null) {
				ImageFile.showMessage(this, R.string.inapp_sticker_showimage_save_title, R.string.inapp_sticker_showimage_save_text);
			}
		} else if (id == R.id.ImageViewStickerNavigationShare) {
			File file = ImageFile.saveShare(getPicture(), PATH_FOLDER);
			if (file != null) {
				ImageFile.share(this, file, getString(R.string.inapp_sticker_image_text));
			}
		}
	}
	
	@Override
	public void onShareContentClick(ShareContent shareContent, View view) {
		File file = ImageFile.saveShare(getPicture(), PATH_FOLDER);
		if (file != null) {
			shareContent.startActivity(Uri.fromFile(file), "image/jpeg");
		}
	}
	
	@Override
	public void onAppNotInstalled(String packageName, ImageView imageView) {
	}
}
