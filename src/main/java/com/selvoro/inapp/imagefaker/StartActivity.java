/*
 * Shows a start screen whose one tappable image opens PickImageActivity and closes this screen,
 * and reports this activity's start and stop to Google Analytics only when the EasyTracker class
 * can be loaded at runtime.
 */
package com.selvoro.inapp.imagefaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

public class StartActivity extends Activity implements View.OnClickListener {
	// ==================================================================================================================================

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set contentview...
		this.setContentView(R.layout.inapp_imagefaker_start);
		
		// Button start click...
		this.findViewById(R.id.ImageViewImageFakerStart).setOnClickListener(this);
	}
	
	// ==================================================================================================================================
	
	@Override
	protected void onStart() {
		super.onStart();
		try {
			// If EasyTracker is absent at runtime, this throws ClassNotFoundException before the
			// tracker is touched, so tracking is skipped without crashing.
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStart(this);
		}
		catch (ClassNotFoundException e) {
			// Ignore
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			// Same runtime check as in onStart, so stop is only reported when start could have
			// been.
			Class.forName("com.google.analytics.tracking.android.EasyTracker");
			EasyTracker.getInstance(this).activityStop(this);
		}
		catch (ClassNotFoundException e) {
			// Ignore
		}
	}
	
	// ==================================================================================================================================
	
	public void onClick(View view) {
		
	    Intent intent = new Intent(StartActivity.this, PickImageActivity.class);
	    StartActivity.this.startActivity(intent);
		// Finishing removes the start screen from the back stack, so pressing Back in the picker
		// does not return here.
		StartActivity.this.finish();
	}
}

// ======================================================================================================================================
