package com.selvoro.marketing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoro.util.Store;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The maker's other apps, as the app list server names them, one "package,name" a line. An app
 * that is installed already carries the check mark; a tap on an app opens its store page. Without
 * a connection the list says so, and the close button closes it.
 */
public class AppList extends Activity implements View.OnClickListener {
	private static final String URL_LIST = "http://applist.android.appservice.example/android/ad/applist/applist.pl";

	private LinearLayout linearLayoutContainer;
	private String ownApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.applist);
		linearLayoutContainer = (LinearLayout) findViewById(R.id.LinearLayoutAppListContainer);
		findViewById(R.id.ImageViewAppListClose).setOnClickListener(this);

		ownApps = UserInfos.getOwnAppsInstalled(this);
		// CallBy tells the server which screen opened the list.
		new DownloadFileAsync().execute(URL_LIST + "?call_by=" + getIntent().getStringExtra("CallBy") + "&" + UserInfos.UserParams(this) + "&own_apps=" + ownApps);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.ImageViewAppListClose) {
			finish();
		} else {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Store.getProductLink((String) view.getTag(), "AppList"))));
		}
	}

	private void addText(String text, String packageId) {
		TextView textView = new TextView(this);
		textView.setText(text);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(20);
		textView.setPadding(0, 16, 0, 16);
		if (packageId != null) {
			textView.setTag(packageId);
			textView.setOnClickListener(this);
			if (("," + ownApps + ",").contains("," + packageId + ",")) {
				textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.applist_check, 0);
			}
		}
		linearLayoutContainer.addView(textView);
	}

	private class DownloadFileAsync extends AsyncTask<String, String, String> {
		/**
		 * The server's answer, or null without a connection.
		 */
		@Override
		protected String doInBackground(String... url) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url[0]).openConnection();
				connection.setConnectTimeout(3000);
				connection.setReadTimeout(5000);
				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				StringBuilder list = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					list.append(line).append('\n');
				}
				reader.close();
				return list.toString();
			} catch (IOException e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String list) {
			findViewById(R.id.ProgressBarAppList).setVisibility(View.GONE);
			if (list == null) {
				addText(getString(R.string.otherapps_no_connection), null);
			} else {
				for (String line : list.split("\n")) {
					String[] app = line.split(",");
					if (app.length == 2) {
						addText(app[1], app[0]);
					}
				}
			}
		}
	}
}
