/*
 * Wires the toolbar buttons and builds one colour swatch per entry of ColorRespository.COLORS. The
 * chosen tool sits in the static field tool, read elsewhere through getTool, and is marked by a
 * background highlight; pen size and colour are kept as static state in Pen and ColorRespository.
 * Open starts the background chooser for a result under KidsPaintActivity.ACTIVITY_RESPOSITORY,
 * and undo and reset go to the listener. The constructor looks up every view, so it must run after
 * the layout is set.
 */
package com.selvoro.inapp.kidspaint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The toolbar: open a background, pen (a second tap takes the next pen), fill, colour panel,
 * eraser, undo and reset. Undo and reset go to the OnToolbarListener.
 */
public class Toolbar implements View.OnClickListener {
	/**
	 * Receives the undo or reset view, so the listener tells them apart by id.
	 */
	public interface OnToolbarListener {
		void onToolbarClick(View view);
	}

	// tool 0 = pen, 1 = fill, 2 = eraser
	private static int tool = 0;
	/**
	 * A tool's position here must match its number, which setTool uses to highlight it.
	 */
	private static final int[] TOOL_ID = new int[] { R.id.ImageViewKidsPaintToolbarPen, R.id.ImageViewKidsPaintToolbarFill, R.id.ImageViewKidsPaintToolbarEraser };
	/**
	 * One layout row per palette row, matched by index, so both need three rows.
	 */
	private static final int[] COLOR_ROW_ID = new int[] { R.id.LinearLayoutToolbarContentColor1, R.id.LinearLayoutToolbarContentColor2, R.id.LinearLayoutToolbarContentColor3 };
	/**
	 * Half-transparent white.
	 */
	private static final int HIGHLIGHT = 0x80FFFFFF;

	private Activity activity;
	private OnToolbarListener onToolbarListener;
	private Undo undo;
	/**
	 * Shown and hidden by the colour button; hidden again once a swatch is picked.
	 */
	private View contentColor;

	public Toolbar(Activity activity) {
		this.activity = activity;

		int[] ids = new int[] { R.id.ImageViewKidsPaintToolbarOpen, R.id.ImageViewKidsPaintToolbarPen, R.id.ImageViewKidsPaintToolbarFill, R.id.ImageViewKidsPaintToolbarColor, R.id.ImageViewKidsPaintToolbarEraser, R.id.ImageViewKidsPaintToolbarUndo, R.id.ImageViewKidsPaintToolbarReset };
		for (int id : ids) {
			activity.findViewById(id).setOnClickListener(this);
		}
		// The undo button starts disabled until Undo is told otherwise.
		undo = new Undo((ImageView) activity.findViewById(R.id.ImageViewKidsPaintToolbarUndo));

		// colour panel: one swatch per colour of the palette
		contentColor = activity.findViewById(R.id.LinearLayoutToolbarContentColor);
		View.OnClickListener onColorClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tag is the colour boxed as an Integer when the swatch was built.
				setColor((Integer) view.getTag());
				contentColor.setVisibility(View.GONE);
			}
		};
		for (int row = 0; row < COLOR_ROW_ID.length; row++) {
			LinearLayout linearLayout = (LinearLayout) activity.findViewById(COLOR_ROW_ID[row]);
			for (int color : ColorRespository.COLORS[row]) {
				ImageView imageView = new ImageView(activity);
				imageView.setBackgroundColor(color);
				imageView.setImageResource(R.drawable.inapp_kidspaint_toolbar_color_clear);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setTag(color);
				imageView.setOnClickListener(onColorClick);
				// Zero width with weight 1 makes the five swatches share the row equally.
				linearLayout.addView(imageView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
			}
		}

		setColor(ColorRespository.getColor());
		((ImageView) activity.findViewById(R.id.ImageViewKidsPaintToolbarPen)).setImageResource(Pen.DRAWABLE[Pen.getSize()]);
		// a new drawing starts with the pen
		setTool(0);
	}

	/**
	 * Static, so the choice outlives a Toolbar; each new Toolbar resets it to the pen.
	 */
	public static int getTool() {
		return tool;
	}

	private void setTool(int newTool) {
		tool = newTool;
		for (int i = 0; i < TOOL_ID.length; i++) {
			activity.findViewById(TOOL_ID[i]).setBackgroundColor(i == tool ? HIGHLIGHT : Color.TRANSPARENT);
		}
	}

	private void setColor(int color) {
		ColorRespository.setColor(color);
		activity.findViewById(R.id.ImageViewKidsPaintToolbarColor).setBackgroundColor(color);
	}

	public void setOnToolbarListener(OnToolbarListener onToolbarListener) {
		this.onToolbarListener = onToolbarListener;
	}

	public Undo getUndoTool() {
		return undo;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		if (id == R.id.ImageViewKidsPaintToolbarOpen) {
			activity.startActivityForResult(new Intent(activity, RespositoryActivity.class), KidsPaintActivity.ACTIVITY_RESPOSITORY);
			activity.overridePendingTransition(R.anim.inapp_kidspaint_slide_in_left, R.anim.inapp_kidspaint_slide_out_left);
		} else if (id == R.id.ImageViewKidsPaintToolbarPen) {
			// the pen already chosen: take the next one
			if (tool == 0) {
				// With four pens, size 3 becomes (3 + 1) % 4 = 0, the thinnest pen again.
				Pen.setSize((Pen.getSize() + 1) % Pen.DRAWABLE.length);
				((ImageView) view).setImageResource(Pen.DRAWABLE[Pen.getSize()]);
			}
			setTool(0);
		} else if (id == R.id.ImageViewKidsPaintToolbarFill) {
			setTool(1);
		} else if (id == R.id.ImageViewKidsPaintToolbarEraser) {
			setTool(2);
		} else if (id == R.id.ImageViewKidsPaintToolbarColor) {
			// Toggles the panel.
			contentColor.setVisibility(contentColor.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (onToolbarListener != null) {
			// undo and reset
			onToolbarListener.onToolbarClick(view);
		}
	}
}
