package com.selvoro.marketing;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

// bare: the members its callers use; its issue fills it in
public class ShareContent {
	public interface OnShareContent {
		void onShareContentClick(ShareContent shareContent, View view);

		void onAppNotInstalled(String packageName, ImageView imageView);
	}

	public ShareContent(Activity activity, ImageView imageView, String packageName) {
	}

	public void setOnShareContent(OnShareContent onShareContent) {
	}

	public void start() {
	}

	public void startActivity(Uri uri, String mimeType) {
	}
}
