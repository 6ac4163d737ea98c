/*
 * Attaches a row of sticker-editing buttons to the top of a game activity and applies each
 * button's action to one selected Sprite in the running scene. The constructor inflates the bar
 * and builds the delete dialog. setVisible then wires the buttons to onTouch and shows the bar.
 * setSprite chooses the target, and the delete dialog clears it. Rotate, zoom and alpha buttons
 * repeat while held, through a Timer whose ticks are posted back through a Handler, and stop ends
 * any repeat.
 */
package com.selvoro.inapp.sticker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import java.util.Timer;
import java.util.TimerTask;

import org.andengine.engine.Engine;
import org.andengine.entity.sprite.Sprite;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class ToolbarSprite implements View.OnTouchListener {
	final static int		NO_FOCUS	= 0;
	final static int		FOCUS		= 1;
	
	/**
	 * Scale bounds used by setZoom after conversion to tenths: 0.2 becomes 2 and 10 becomes 100,
	 * so the scale stays between 0.2 and 10.0 in steps of 0.1.
	 */
	static float			SCALE_MIN	= 0.2f;
	static float			SCALE_MAX	= 10f;
	
	/**
	 * Created with no Looper argument, so it posts to the thread that constructs this object; the
	 * repeat task uses it to change the sprite there instead of on the Timer thread.
	 */
	private Handler			handler		= new Handler();
	/**
	 * Non-null only while a held button is repeating; onTouch and stop cancel and clear it.
	 */
	private Timer			timer;
	
	private SimpleBaseGameActivity	activity;
	/**
	 * Built once in the constructor and shown again on each delete press.
	 */
	private AlertDialog				alertDialog;
	private Sprite					sprite;
	
	private OnToolbarSpriteListener	onToolbarSpriteListener;
	
	ToolbarSprite(SimpleBaseGameActivity activity) {
		this.activity = activity;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(true);
		builder.setMessage(R.string.inapp_sticker_dialog_delete_text);
		builder.setNegativeButton(R.string.all_no, null);
		builder.setPositiveButton(R.string.all_yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				/* Lock engine */
				Engine.EngineLock engineLock = ToolbarSprite.this.activity.getEngine().getEngineLock();
				engineLock.lock();
				
				// The field is cleared here, so every sprite button returns false until setSprite
				// supplies a new sprite.
				ToolbarSprite.this.activity.getEngine().getScene().detachChild(sprite);
				sprite = null;
				
				/* Unlock Engine */
				engineLock.unlock();
				dialog.cancel();
			}
		});
		alertDialog = builder.create();
		
		// The toolbar is laid over the activity content, full width, only as tall as it needs and
		// pinned to the top; setVisible looks up its views, so it works only after this.
		activity.addContentView(LayoutInflater.from(activity).inflate(R.layout.inapp_sticker_toolbar_sprite, null), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
	}
	
	/**
	 * Only the buttons registered here reach onTouch; the bar itself stays as inflated until this
	 * makes it visible.
	 */
	void setVisible() {
		activity.findViewById(R.id.ImageViewStickerToolbarSpriteOpen).setOnTouchListener(this);
		activity.findViewById(R.id.ImageViewStickerToolbarSpriteRotateLeft).setOnTouchListener(this);
		activity.findViewById(R.id.ImageViewStickerToolbarSpriteRotateRight).setOnTouchListener(this);
		activity.findViewById(R.id.ImageViewStickerToolbarSpriteZoomIn).setOnTouchListener(this);
		activity.findViewById(R.id.ImageViewStickerToolbarSpriteZoomOut).setOnTouchListener(this);
		activity.findViewById(R.id.ImageViewStickerToolbarSpriteFlipHorizontal).setOnTouchListener(this);
		activity.findViewById(R.id.ImageViewStickerToolbarSpriteFlipVertical).setOnTouchListener(this);
		activity.findViewById(R.id.ImageViewStickerToolbarSpriteReorderFront).setOnTouchListener(this);
		activity.findViewById(R.id.ImageViewStickerToolbarSpriteReorderBack).setOnTouchListener(this);
		activity.findViewById(R.id.ImageViewStickerToolbarSpriteAlphaIncrease).setOnTouchListener(this);
		activity.findViewById(R.id.ImageViewStickerToolbarSpriteAlphaDecrease).setOnTouchListener(this);
		activity.findViewById(R.id.ImageViewStickerToolbarSpriteText).setOnTouchListener(this);
		activity.findViewById(R.id.ImageViewStickerToolbarSpriteDelete).setOnTouchListener(this);
		activity.findViewById(R.id.LinearLayoutStickerToolbarSprite).setVisibility(View.VISIBLE);
	}
	
	void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}
	
	/**
	 * Does nothing when no repeat is running.
	 */
	void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
	
	private void setRotation(boolean rotateLeft) {
		// Each step turns by 5 degrees, +5 for left and -5 for right, with no limit, so holding
		// the button keeps turning.
		float value = rotateLeft ? 5f : -5f;
		sprite.setRotation(sprite.getRotation() + value);
	}
	
	private void setZoom(boolean zoomIn) {
		// Works in whole tenths of the X scale: 1.0 gives 10, zoom in makes 11 and both axes get
		// 1.1. The cast truncates, so 1.25 becomes 12 and then 13, giving 1.3. A step outside
		// 2..100 is dropped, so at 0.2 zoom out gives 1 and nothing changes.
		int tenths = (int) (sprite.getScaleX() * 10f);
		
		if (zoomIn) {
			tenths++;
		} else {
			tenths--;
		}
		
		if (tenths >= (int) (ToolbarSprite.SCALE_MIN * 10f) && tenths <= (int) (ToolbarSprite.SCALE_MAX * 10f)) {
			sprite.setScale(tenths / 10f);
		}
	}
	
	private void setAlpha(boolean alphaUp) {
		// Same tenths scheme as setZoom, kept to 1..10: alpha 1.0 going up makes 11 and is
		// ignored, and 0.1 going down makes 0 and is ignored, so the sprite never becomes fully
		// transparent here.
		int tenths = (int) (sprite.getAlpha() * 10f);
		
		if (alphaUp) {
			tenths++;
		} else {
			tenths--;
		}
		
		if (tenths >= 1 && tenths <= 10) {
			sprite.setAlpha(tenths / 10f);
		}
	}
	
	private void setZIndex(boolean front) {
		int zIndex = sprite.getZIndex();
		
		if (front) {
			zIndex++;
		} else {
			zIndex--;
		}
		
		// Steps of one, kept strictly between -999 and 999, so the index stops at 998 going front
		// and -998 going back.
		if (zIndex > -999 && zIndex < 999) {
			// The scene's children are reordered under the engine lock, as in deleting.
			Engine.EngineLock engineLock = activity.getEngine().getEngineLock();
			engineLock.lock();
			sprite.setZIndex(zIndex);
			// Sorting reorders the scene's child list by z index, and that list order is what
			// changes the drawing order.
			activity.getEngine().getScene().sortChildren();
			engineLock.unlock();
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		boolean repeat = false;
		
		// Actions fire on press, not on release. Each sprite button returns false at once when no
		// sprite is set, so no repeat starts.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			if (onToolbarSpriteListener != null) {
				onToolbarSpriteListener.onToolbarSpriteClick(view);
			}
			
			// The open button works without a sprite; its result returns to the activity under the
			// request code defined in StickerActivity.
			if (view.getId() == R.id.ImageViewStickerToolbarSpriteOpen) {
				activity.startActivityForResult(new Intent(activity, RespositoryActivity.class), StickerActivity.ACTIVITY_RESPOSITORY);
			} else if (view.getId() == R.id.ImageViewStickerToolbarSpriteRotateLeft) {
				if (sprite == null) {
					return false;
				}
				setRotation(true);
				repeat = true;
			} else if (view.getId() == R.id.ImageViewStickerToolbarSpriteRotateRight) {
				if (sprite == null) {
					return false;
				}
				setRotation(false);
				repeat = true;
			} else if (view.getId() == R.id.ImageViewStickerToolbarSpriteZoomIn) {
				if (sprite == null) {
					return false;
				}
				setZoom(true);
				repeat = true;
			} else if (view.getId() == R.id.ImageViewStickerToolbarSpriteZoomOut) {
				if (sprite == null) {
					return false;
				}
				setZoom(false);
				repeat = true;
			} else if (view.getId() == R.id.ImageViewStickerToolbarSpriteFlipHorizontal) {
				if (sprite == null) {
					return false;
				}
				// Flips toggle once per press and do not repeat.
				sprite.setFlippedHorizontal(!sprite.isFlippedHorizontal());
			} else if (view.getId() == R.id.ImageViewStickerToolbarSpriteFlipVertical) {
				if (sprite == null) {
					return false;
				}
				sprite.setFlippedVertical(!sprite.isFlippedVertical());
			} else if (view.getId() == R.id.ImageViewStickerToolbarSpriteReorderFront) {
				if (sprite == null) {
					return false;
				}
				setZIndex(true);
			} else if (view.getId() == R.id.ImageViewStickerToolbarSpriteReorderBack) {
				if (sprite == null) {
					return false;
				}
				setZIndex(false);
			} else if (view.getId() == R.id.ImageViewStickerToolbarSpriteAlphaIncrease) {
				if (sprite == null) {
					return false;
				}
				setAlpha(true);
				repeat = true;
			} else if (view.getId() == R.id.ImageViewStickerToolbarSpriteAlphaDecrease) {
				if (sprite == null) {
					return false;
				}
				setAlpha(false);
				repeat = true;
			} else if (view.getId() == R.id.ImageViewStickerToolbarSpriteDelete) {
				if (sprite == null) {
					return false;
				}
				// Deletion waits for the dialog's yes button; no only closes it.
				alertDialog.show();
			}
			
			// Returning false on ACTION_DOWN stops further events for this touch. Only the
			// repeating actions return true, so only they get the ACTION_UP or ACTION_CANCEL that
			// cancels the timer.
			if (!repeat) {
				return false;
			}
			
			// A repeat still running from another button ends, so no timer is lost.
			stop();
			// The first repeat comes 500 ms after the press and then one every 50 ms, so holding
			// zoom in for one second adds the press step plus 11 more tenths.
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							// The task switches on the id of the button that started it; flip,
							// reorder and delete never start a timer, so they have no case here.
							int id = view.getId();
							
							if (id == R.id.ImageViewStickerToolbarSpriteRotateLeft) {
								setRotation(true);
							} else if (id == R.id.ImageViewStickerToolbarSpriteRotateRight) {
								setRotation(false);
							} else if (id == R.id.ImageViewStickerToolbarSpriteZoomIn) {
								setZoom(true);
							} else if (id == R.id.ImageViewStickerToolbarSpriteZoomOut) {
								setZoom(false);
							} else if (id == R.id.ImageViewStickerToolbarSpriteAlphaIncrease) {
								setAlpha(true);
							} else if (id == R.id.ImageViewStickerToolbarSpriteAlphaDecrease) {
								setAlpha(false);
							}
						}
					});
				}
			}, 500, 50);
		} else if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && timer != null) {
			// Release or cancel ends the repeat; otherwise the Timer would keep changing the
			// sprite.
			timer.cancel();
			timer = null;
		}
		
		return true;
	}
	
	void setOnToolbarSpriteListener(OnToolbarSpriteListener onToolbarSpriteListener) {
		this.onToolbarSpriteListener = onToolbarSpriteListener;
	}
	
	/**
	 * Lets the owner react to any toolbar press; the pressed view is passed before the button's
	 * own action runs.
	 */
	interface OnToolbarSpriteListener {
		
		public void onToolbarSpriteClick(View view);
	}
}
