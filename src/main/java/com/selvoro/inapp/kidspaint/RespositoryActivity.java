/*
 * Shows each asset folder under KidsPaintActivity.PATH_FOLDER as a text tab and the touched
 * folder's files as a grid of thumbnails. Touching a thumbnail ends the activity with RESULT_OK
 * and the full asset path in ExtraBackground. The first tab is shown on open, and each tab touch
 * replaces the grid's adapter.
 */
package com.selvoro.inapp.kidspaint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashSet;

/**
 * The background chooser: one tab per folder under assets kidspaint/, a grid of its pictures. A
 * picture chosen is returned as the asset path in ExtraBackground.
 */
public class RespositoryActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Thumbnails decode at half width and height, a quarter of the pixels.
	 */
	private static final int THUMBNAIL_SAMPLE_SIZE = 2;

	private GridView gridView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.inapp_kidspaint_respository);

		gridView = (GridView) findViewById(R.id.GridViewStickerRespository);
		gridView.setOnItemClickListener(this);

		LinearLayout linearLayoutCategory = (LinearLayout) findViewById(R.id.LinearLayoutStickerRespositoryCategory);
		// one tab per folder; a listing may give the files below a folder with its name in front
		LinkedHashSet<String> categories = new LinkedHashSet<String>();
		// The LinkedHashSet drops repeated names and keeps first-seen order, so the tab opened
		// below is the first folder listed.
		for (String name : list(KidsPaintActivity.PATH_FOLDER)) {
			categories.add(name.split(File.separator)[0]);
		}
		for (final String category : categories) {
			TextView textView = new TextView(this);
			textView.setText(category);
			textView.setTextColor(Color.WHITE);
			textView.setPadding(24, 0, 24, 0);
			textView.setGravity(Gravity.CENTER);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showCategory(category);
				}
			});
			linearLayoutCategory.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		// With no folders there are no tabs and the grid stays empty.
		if (!categories.isEmpty()) {
			showCategory(categories.iterator().next());
		}
	}

	/**
	 * A failed listing gives an empty array, so callers show nothing instead of failing.
	 */
	private String[] list(String path) {
		try {
			return getAssets().list(path);
		} catch (IOException e) {
			return new String[0];
		}
	}

	private void showCategory(String category) {
		String folder = KidsPaintActivity.PATH_FOLDER + File.separator + category;
		String[] names = list(folder);
		String[] paths = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			// Items hold the full asset path, which onItemClick returns unchanged.
			paths[i] = folder + File.separator + names[i];
		}
		// Resource 0 is passed because getView builds every view itself.
		gridView.setAdapter(new ArrayAdapter<String>(this, 0, paths) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Each call makes a new view and decodes the picture again.
				ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Row height is a third of the screen width: 360 pixels on a 1080-pixel-wide
				// screen.
				imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().widthPixels / 3));
				// An unreadable asset leaves the cell blank.
				try {
					InputStream inputStream = getAssets().open(getItem(position));
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = THUMBNAIL_SAMPLE_SIZE;
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
					inputStream.close();
					imageView.setImageBitmap(bitmap);
				} catch (IOException e) {
				}
				return imageView;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("ExtraBackground", (String) parent.getItemAtPosition(position)));
		finish();
	}
}
