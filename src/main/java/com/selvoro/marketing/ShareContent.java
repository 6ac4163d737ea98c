package com.selvoro.marketing;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

/**
 * A button that shares to one named app. A click asks the listener for the content when that app
 * is installed, and tells it the app is missing otherwise.
 */
public class ShareContent implements View.OnClickListener {
	public interface OnShareContent {
		void onShareContentClick(ShareContent shareContent, View view);

		void onAppNotInstalled(String packageName, ImageView imageView);
	}

	private final Activity activity;
	private final ImageView imageView;
	private final String packageName;
	private OnShareContent onShareContent;

	public ShareContent(Activity activity, ImageView imageView, String packageName) {
		this.activity = activity;
		this.imageView = imageView;
		this.packageName = packageName;
	}

	public void setOnShareContent(OnShareContent onShareContent) {
		this.onShareContent = onShareContent;
	}

	public void start() {
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(this);
	}

	/**
	 * Sends the content at uri, of type mimeType, to the named app.
	 */
	public void startActivity(Uri uri, String mimeType) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(mimeType);
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.setPackage(packageName);
		activity.startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		if (onShareContent == null) {
			return;
		}
		try {
			activity.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			onShareContent.onAppNotInstalled(packageName, imageView);
			return;
		}
		onShareContent.onShareContentClick(this, view);
	}
}
