/*
 * Builds a text sticker from typed text, a size from the seek bar, a colour from COLORS and a font
 * from FONTTYPES. color and fonttype hold indexes that showSelected marks on screen and onClick
 * updates. Create sends the text, the size (SIZE_MIN plus the progress), the colour value and the
 * font index as extras. The static getBitmap turns such a result into a bitmap.
 */
package com.selvoro.inapp.sticker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Makes a text sticker: its text, size (the seek bar plus SIZE_MIN, in scene pixels), one of the
 * 15 colours and a font type. Create returns them as ExtraText, ExtraSize, ExtraColor and
 * ExtraFonttype; getBitmap draws them.
 */
public class TextActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	final static int SIZE_MIN = 10;
	/**
	 * Each entry needs a view named ImageViewStickerColor<n> in the layout, with n one more than
	 * its index; the result carries the colour value itself.
	 */
	final static int[] COLORS = new int[] {
		Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, 0xFFFF8800,
		Color.YELLOW, 0xFF88CC00, Color.GREEN, 0xFF008800, Color.CYAN,
		Color.BLUE, 0xFF000088, 0xFF8800FF, Color.MAGENTA, 0xFF884400,
	};
	/**
	 * The result carries an index into this array, and getBitmap reads the font back by that
	 * index.
	 */
	final static Typeface[] FONTTYPES = new Typeface[] { Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SERIF, Typeface.MONOSPACE };
	
	private EditText editText;
	private TextView textViewSize;
	private SeekBar seekBar;
	private ImageView[] imageViewColors = new ImageView[COLORS.length];
	private LinearLayout linearLayoutFonttype;
	/**
	 * Both are indexes, so a fresh screen starts on black and the default font.
	 */
	private int color = 0;
	private int fonttype = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_sticker_text);
		
		editText = (EditText) findViewById(R.id.EditTextStickerText);
		textViewSize = (TextView) findViewById(R.id.TextViewStickerTextSize);
		seekBar = (SeekBar) findViewById(R.id.SeekBarStickerTextSize);
		seekBar.setOnSeekBarChangeListener(this);
		// Called once by hand so the size label shows the starting progress before the bar is
		// touched; progress 0 shows 10.
		onProgressChanged(seekBar, seekBar.getProgress(), false);
		
		for (int i = 0; i < COLORS.length; i++) {
			imageViewColors[i] = (ImageView) findViewById(getResources().getIdentifier("ImageViewStickerColor" + (i + 1), "id", getPackageName()));
			imageViewColors[i].setBackgroundColor(COLORS[i]);
			imageViewColors[i].setOnClickListener(this);
		}
		
		linearLayoutFonttype = (LinearLayout) findViewById(R.id.LinearLayoutStickerTextFonttype);
		for (int i = 0; i < FONTTYPES.length; i++) {
			TextView textView = new TextView(this);
			textView.setText("Abc");
			textView.setTextSize(24);
			textView.setTypeface(FONTTYPES[i]);
			textView.setPadding(16, 8, 16, 8);
			textView.setOnClickListener(this);
			// The font views are added in FONTTYPES order, so child i is font i for showSelected
			// and onClick; this relies on the layout holding no other children.
			linearLayoutFonttype.addView(textView);
		}
		
		findViewById(R.id.ButtonStickerTextCreate).setOnClickListener(this);
		showSelected();
	}
	
	private void showSelected() {
		for (int i = 0; i < COLORS.length; i++) {
			// A resource of 0 removes the marker from the views that are not selected.
			imageViewColors[i].setImageResource(i == color ? R.drawable.inapp_sticker_text_selected : 0);
		}
		for (int i = 0; i < FONTTYPES.length; i++) {
			linearLayoutFonttype.getChildAt(i).setBackgroundResource(i == fonttype ? R.drawable.inapp_sticker_text_selected : 0);
		}
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.ButtonStickerTextCreate) {
			// Without text there is no sticker to make
			if (editText.getText().length() > 0) {
				// The size sent is SIZE_MIN plus the progress; progress 30 gives 40.
				setResult(RESULT_OK, new Intent().putExtra("ExtraText", editText.getText().toString()).putExtra("ExtraSize", SIZE_MIN + seekBar.getProgress())
						.putExtra("ExtraColor", COLORS[color]).putExtra("ExtraFonttype", fonttype));
				finish();
			}
			// Returns so the Create button is not compared against the colour and font views;
			// empty text leaves the screen open.
			return;
		}
		// Views are compared by identity, so a click selects at most one colour and at most one
		// font.
		for (int i = 0; i < COLORS.length; i++) {
			if (view == imageViewColors[i]) {
				color = i;
			}
		}
		for (int i = 0; i < FONTTYPES.length; i++) {
			if (view == linearLayoutFonttype.getChildAt(i)) {
				fonttype = i;
			}
		}
		showSelected();
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		textViewSize.setText(String.valueOf(SIZE_MIN + progress));
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	
	/**
	 * The text of a result of this screen drawn in its size, colour and font type, on a transparent
	 * bitmap just large enough for it.
	 */
	static Bitmap getBitmap(Intent data) {
		String text = data.getStringExtra("ExtraText");
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The defaults apply only when an extra is absent.
		paint.setTextSize(data.getIntExtra("ExtraSize", SIZE_MIN));
		paint.setColor(data.getIntExtra("ExtraColor", Color.BLACK));
		paint.setTypeface(FONTTYPES[data.getIntExtra("ExtraFonttype", 0)]);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Height runs from ascent, which is negative, to descent, and the baseline is drawn at
		// minus ascent; an ascent of -30 and a descent of 8 give a 38-pixel-high bitmap with its
		// baseline at y 30.
		Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)), (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent), Bitmap.Config.ARGB_8888);
		new Canvas(bitmap).drawText(text, 0, -fontMetrics.ascent, paint);
		return bitmap;
	}
}
