package com.selvoro.marketing;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

/**
 * The main screen's video button: it shows the videolist picture and opens VideoList.
 */
public class VideoSpot implements View.OnClickListener {
	private final ImageView imageView;

	public VideoSpot(ImageView imageView) {
		this.imageView = imageView;
	}

	public void start() {
		imageView.setImageResource(R.drawable.videolist);
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		view.getContext().startActivity(new Intent(view.getContext(), VideoList.class));
	}
}
