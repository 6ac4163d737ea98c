/*
 * Shows one text entry at a time from a Data source picked by the category, subcategory and
 * language extras, with the category title above it. Swipes on the text and the prev and next
 * buttons step through entries. Each step resets the scroll to the top and counts toward a
 * full-screen VideoAd started on every tenth step. The banner Ad follows the activity's start,
 * stop and destroy, and the reading position is saved each time the activity stops.
 */
package com.selvoro.inapp.textviewer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.selvoro.marketing.Ad;
import com.selvoro.marketing.VideoAd;

public class TextViewerDetailActivity extends Activity implements View.OnTouchListener, View.OnClickListener {
	/**
	 * Content changes are counted, including the first one in onCreate, so the counter reaches 10
	 * on the ninth swipe or button step; the video ad then starts and the count begins again at 0.
	 */
	private final int	adLimit		= 10;
	private int			adCounter	= 0;
	private float		touchX;
	
	private Ad			ad;
	private Data		data;
	private TextView	textView;
	private ScrollView	scrollView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.inapp_textviewer_detail);
		
		/* Nav */
		this.findViewById(R.id.ImageViewTextViewerDetailNavPrev).setOnClickListener(this);
		this.findViewById(R.id.ImageViewTextViewerDetailNavMenu).setOnClickListener(this);
		this.findViewById(R.id.ImageViewTextViewerDetailNavNext).setOnClickListener(this);
		
		/* Background */
		this.setBackground();
		
		/* Title */
		TextView textViewTitle = (TextView) this.findViewById(R.id.TextViewTextViewerDetailMainTitle);
		textViewTitle.setText(this.getIntent().getStringExtra("ExtraCategoryTitle"));
		
		/* ScrollView */
		this.scrollView = (ScrollView) this.findViewById(R.id.ScrollViewTextViewerDetailContent);
		ViewTreeObserver viewTreeObserver = this.scrollView.getViewTreeObserver();
		// Runs once after the first layout because it removes itself, using the older method name
		// before API 16. It then gives the text at least the scroll view's height, so a short
		// entry still fills the area that takes swipes.
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					TextViewerDetailActivity.this.scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					TextViewerDetailActivity.this.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				// textView is assigned below in onCreate, before any layout pass can run this.
				TextViewerDetailActivity.this.textView.setMinHeight(TextViewerDetailActivity.this.scrollView.getHeight());
			}
		});
		
		/* TextView */
		this.textView = (TextView) this.findViewById(R.id.TextViewTextViewerDetailContent);
		this.textView.setOnTouchListener(this);
		
		/* Data */
		this.data = new Data(this, this.getIntent().getStringExtra("ExtraCategory"), this.getIntent().getStringExtra("ExtraSubCategory"), this.getIntent().getStringExtra("ExtraLanguage"));
		// Shows the first entry before the banner exists; increaseAd uses only the counter, not
		// the banner.
		this.nextContent();
		
		/* AD */
		this.ad = new Ad(this, (LinearLayout) this.findViewById(R.id.LinearLayoutTextViewerDetailAd));
		
		/* Keep screen on */
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Analytics only if the library is present
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStart(this); // Google Analytics
		} catch (ClassNotFoundException e) {}
		
		this.ad.start(0);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Analytics only if the library is present
		try {
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStop(this); // Google Analytics
		} catch (ClassNotFoundException e) {}
		
		// Saved on every stop, not only when the screen closes, so leaving for another activity
		// also stores the position.
		this.data.saveCurrentPosition();
		this.ad.stop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		this.ad.destroy(false);
	}
	
	private void nextContent() {
		this.textView.setText(this.data.getNext());
		this.scrollView.scrollTo(0, 0);
		this.increaseAd();
	}
	
	private void prevContent() {
		this.textView.setText(this.data.getPrev());
		this.scrollView.scrollTo(0, 0);
		this.increaseAd();
	}
	
	private void increaseAd() {
		adCounter++;
		
		if (adCounter >= adLimit) {
			adCounter = 0;
			this.startActivityForResult(new Intent(this, VideoAd.class), 0);
		}
	}
	
	private void setBackground() {
		ImageView imageView = (ImageView) this.findViewById(R.id.ImageViewTextViewerDetailBackground);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at the resource's stored pixel size with no density scaling, at 2 bytes per
		// pixel and with no alpha channel, half the memory of ARGB_8888.
		options.inScaled = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		imageView.setImageBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.inapp_textviewer_background, options));
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates are used so that scrolling of the view does not shift the
			// start point between down and up.
			this.touchX = motionEvent.getRawX();
			break;
			
		case MotionEvent.ACTION_UP:
			float x = motionEvent.getRawX();
			
			// Swipe right shows the previous entry, anything else the next
			if ((x - this.touchX) > 0) {
				this.prevContent();
			} else {
				this.nextContent();
			}
			break;
		}
		// Returning true for ACTION_DOWN is what makes the matching ACTION_UP arrive here.
		return true;
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		
		if (id == R.id.ImageViewTextViewerDetailNavPrev) {
			this.prevContent();
		} else if (id == R.id.ImageViewTextViewerDetailNavMenu) {
			// The menu button closes this screen instead of opening another.
			this.finish();
		} else if (id == R.id.ImageViewTextViewerDetailNavNext) {
			this.nextContent();
		}
	}
}
