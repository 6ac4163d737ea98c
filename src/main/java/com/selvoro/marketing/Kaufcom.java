package com.selvoro.marketing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvoro.util.Store;

/**
 * The maker's own full-screen ad. The server names one of the maker's apps by its package; the
 * kaufcom picture shows, and a tap opens that app's store page and ends the walk.
 */
public class Kaufcom extends BrightRoll implements View.OnClickListener {
	private static final String URL_AD = "http://kaufcom.appservice.example/android/ad/videoad/kaufcom.pl";

	private String packageId;

	@Override
	String getAdUrl() {
		return URL_AD;
	}

	@Override
	void showAd(String answer) {
		packageId = answer;
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.kaufcom);
		imageView.setOnClickListener(this);
		((FrameLayout) findViewById(R.id.FrameLayoutVideoAd)).addView(imageView);
		adStarted();
	}

	@Override
	public void onClick(View view) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Store.getProductLink(packageId, "Kaufcom"))));
		nextActivity();
	}
}
