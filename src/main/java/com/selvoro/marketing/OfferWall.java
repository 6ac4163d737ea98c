package com.selvoro.marketing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Postad's alternative, for users who have more of the maker's apps: those apps to open, and the
 * app list button for the rest of them.
 */
public class OfferWall extends Activity implements View.OnClickListener {

	/**
	 * Available when at least one of the maker's other apps is installed.
	 */
	public static boolean isAvailable(Context context) {
		return getOtherApps(context).length > 0;
	}

	private static String[] getOtherApps(Context context) {
		String ownApps = ("," + UserInfos.getOwnAppsInstalled(context) + ",").replace("," + context.getPackageName() + ",", ",");
		return ownApps.length() > 1 ? ownApps.substring(1, ownApps.length() - 1).split(",") : new String[0];
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offerwall);
		findViewById(R.id.ImageViewOfferWallClose).setOnClickListener(this);

		PackageManager packageManager = getPackageManager();
		LinearLayout ownApps = (LinearLayout) findViewById(R.id.LinearLayoutOfferWallOwnApps);
		for (String packageId : getOtherApps(this)) {
			CharSequence name = packageId;
			try {
				name = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageId, 0));
			} catch (PackageManager.NameNotFoundException e) {
			}
			ownApps.addView(newEntry(name, packageId));
		}
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.applist);
		imageView.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.LinearLayoutOfferWallStoreApps)).addView(imageView);
	}

	/**
	 * An entry that opens the installed app packageId.
	 */
	private TextView newEntry(CharSequence text, String packageId) {
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(20);
		textView.setPadding(0, 16, 0, 16);
		textView.setTag(packageId);
		textView.setOnClickListener(this);
		return textView;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.ImageViewOfferWallClose) {
			finish();
			return;
		}
		Intent intent;
		if (view instanceof ImageView) {
			intent = new Intent(this, AppList.class);
			intent.putExtra("CallBy", "OfferWall");
		} else {
			intent = getPackageManager().getLaunchIntentForPackage((String) view.getTag());
		}
		// An app without a launcher screen has no intent to open.
		if (intent != null) {
			startActivity(intent);
		}
	}
}
