/*
 * Shows one bar per sub-category of the category named in the launching intent, in the current
 * language, and opens the detail screen by way of the video ad screen when a bar is tapped.
 * onCreate builds the Category and Language helpers and a language chooser dialog, then calls
 * setCategory. setCategory clears the container and rebuilds one bar per title, tagging each bar
 * with its index. The chooser and onTouch both switch the language through the static
 * Language.setLanguage and rebuild the bars, while onClick reads a bar's tag back to pick the
 * sub-category value and title it sends. Analytics start and stop calls run only when the tracker
 * class can be loaded.
 */
package com.selvoro.inapp.textviewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.selvoro.marketing.VideoAd;

import java.util.ArrayList;

/**
 * Category menu Activity
 */
public class TextViewerMenuActivity extends Activity implements View.OnClickListener, View.OnTouchListener {
	/**
	 * Key of the extra holding the category name, read in onCreate; onClick sends the same key as
	 * a literal "ExtraCategory" to the next screen.
	 */
	public static final String	EXTRA_CATEGORY	= "ExtraCategory";
	
	private Language			language;
	/**
	 * Built once in onCreate and reused by every click on the language label.
	 */
	private AlertDialog.Builder	alertDialogLanguages;
	private Category			category;
	private LinearLayout		linearLayoutContainer;
	
	/**
	 * Create Activity
	 * 
	 * @param Bundle
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_textviewer_menu);
		
		// initiate layout
		linearLayoutContainer = (LinearLayout) findViewById(R.id.LinearLayoutTextViewerMenuContainer);
		
		// set background
		setBackground();
		
		// get extra intent
		category = new Category(this, getIntent().getStringExtra(EXTRA_CATEGORY));
		
		// set main title
		final TextView textViewTitle = (TextView) findViewById(R.id.TextViewTextViewerMenuMainTitle);
		// The Category must exist before this line and before Language, which is built from
		// category.getCategory().
		textViewTitle.setText(category.getTitle());
		
		// initiate variables and events
		language = new Language(this, category.getCategory());
		
		// language chooser
		final TextView textViewLanguages = (TextView) findViewById(R.id.TextViewTextViewerMenuLanguages);
		textViewLanguages.setOnClickListener(this);
		alertDialogLanguages = new AlertDialog.Builder(this);
		alertDialogLanguages.setTitle(R.string.inapp_textviewer_languages);
		final ArrayList<String> listLanguagesReadable = new ArrayList<String>();
		// Dialog items keep the order of getAvailableLanguages(), so the index `which` passed to
		// onClick maps straight back to a language code in that array; tapping the second item
		// selects the second code.
		for (final String lang : language.getAvailableLanguages()) {
			listLanguagesReadable.add(language.getLanguagesReadable(lang));
		}
		alertDialogLanguages.setItems(listLanguagesReadable.toArray(new String[listLanguagesReadable.size()]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int which) {
				Language.setLanguage(language.getAvailableLanguages()[which]);
				setCategory();
			}
		});
		alertDialogLanguages.create();
		// With fewer than two languages there is nothing to choose, so the label is hidden;
		// INVISIBLE keeps its space in the layout, where GONE would not.
		if (listLanguagesReadable.size() < 2) {
			textViewLanguages.setVisibility(View.INVISIBLE);
		}
		
		// set layout
		setCategory();
		
		// keep screen always on
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/**
	 * Start Activity
	 */
	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Class.forName throws ClassNotFoundException when the analytics library is absent,
			// which skips the tracker call instead of crashing.
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStart(this);
		} catch (final ClassNotFoundException e) {}
	}
	
	/**
	 * Stop Activity
	 */
	@Override
	protected void onStop() {
		super.onStop();
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStop(this);
		} catch (final ClassNotFoundException e) {}
	}
	
	/**
	 * Destroy Activity
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Set Category
	 */
	private void setCategory() {
		// Clearing first keeps a rebuild after a language change from stacking new bars under the
		// old ones.
		linearLayoutContainer.removeAllViews();
		// Reloads the titles for the current language before the loop reads getCategoryTitle().
		category.readCategory(Language.getLanguage());
		for (int i = 0; i < category.getCategoryTitle().length; i++) {
			final TextView textViewCategory = new TextView(this);
			textViewCategory.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			textViewCategory.setOnClickListener(this);
			textViewCategory.setBackgroundResource(R.drawable.inapp_textviewer_bg_bar_blue_transp);
			// The boxed index lets onClick find this bar's entry again; for the third bar the tag
			// is 2.
			textViewCategory.setTag(i);
			textViewCategory.setTextAppearance(this, android.R.style.TextAppearance_Large);
			textViewCategory.setGravity(Gravity.CENTER);
			textViewCategory.setText(category.getCategoryTitle()[i]);
			textViewCategory.setTextColor(Color.BLACK);
			// Shadow with radius 1 and an offset of 2 px right and 2 px down.
			textViewCategory.setShadowLayer(1, 2, 2, Color.parseColor("#aba6a6"));
			linearLayoutContainer.addView(textViewCategory);
		}
	}
	
	/**
	 * Set Background
	 */
	private void setBackground() {
		final ImageView imageViewBackground = (ImageView) findViewById(R.id.ImageViewTextViewerMenuBackground);
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// inScaled false decodes at the resource's own pixel size without density scaling; RGB_565
		// takes 2 bytes per pixel instead of 4 for ARGB_8888 but keeps no alpha.
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		final Bitmap backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.inapp_textviewer_background, options);
		imageViewBackground.setImageBitmap(backgroundBitmap);
	}
	
	/**
	 * On click event
	 * 
	 * @param view
	 */
	@Override
	public void onClick(final View view) {
		// Only the language label has this id; every other clicked view is taken to be a category
		// bar carrying an integer tag.
		if (view.getId() == R.id.TextViewTextViewerMenuLanguages) {
			alertDialogLanguages.show();
		} else {
			// The intent opens VideoAd and names the detail screen as
			// VideoAd.EXTRA_ACTIVITY_TARGET, with the extras that screen needs.
			final Intent intent = new Intent(this, VideoAd.class);
			intent.putExtra(VideoAd.EXTRA_ACTIVITY_TARGET, TextViewerDetailActivity.class.getName());
			intent.putExtra("ExtraLanguage", Language.getLanguage());
			intent.putExtra("ExtraCategory", category.getCategory());
			// The tag is turned back into an int through toString; a tag of 2 picks the
			// sub-category value and title at index 2.
			intent.putExtra("ExtraSubCategory", category.getCategoryValue(Integer.valueOf(view.getTag().toString())));
			intent.putExtra("ExtraCategoryTitle", category.getCategoryTitle()[Integer.valueOf(view.getTag().toString())]);
			startActivity(intent);
		}
	}
	
	/**
	 * On touch event
	 * 
	 * @param view
	 * @param event
	 */
	@Override
	public boolean onTouch(final View view, final MotionEvent event) {
		// Only ACTION_UP switches language, using the code stored in the touched view's tag;
		// returning true consumes every event for that view.
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				Language.setLanguage(view.getTag().toString());
				setCategory();
		}
		return true;
	}
}
