/*
 * Shows the sticker categories found under the PATH_ASSETS asset folder as text buttons, fills the
 * grid with the chosen category's stickers, and returns the tapped sticker's asset path as
 * ExtraSticker. onCreate builds the buttons and selects the first one. onClick sets category and
 * stickers, which the adapter and getPath read, so the grid always shows the last category
 * clicked.
 */
package com.selvoro.inapp.sticker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The stickers in the assets, one folder under sticker/ a category: a button for each category
 * shows its stickers in the grid, and the chosen one is returned as its asset path in ExtraSticker.
 */
public class RespositoryActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	final static String PATH_ASSETS = "sticker";
	
	private GridView gridView;
	private String category;
	/**
	 * Starts empty so the adapter reports no cells until a category is chosen; getPath, which
	 * needs category, is therefore never reached before then.
	 */
	private String[] stickers = new String[0];
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_sticker_respository);
		
		gridView = (GridView) findViewById(R.id.GridViewStickerRespository);
		gridView.setAdapter(new StickerAdapter());
		gridView.setOnItemClickListener(this);
		
		LinearLayout linearLayoutCategory = (LinearLayout) findViewById(R.id.LinearLayoutStickerRespositoryCategory);
		try {
			ArrayList<String> categories = new ArrayList<String>();
			// An IOException from the listing is swallowed, so any buttons made before it stay on
			// screen.
			for (String name : getAssets().list(PATH_ASSETS)) {
				// Where the listing holds the files under the folders too, a category is the first
				// part of the path
				String category = name.split("/")[0];
				// A name that has already been added is skipped, so each category gets one button
				// even when the listing holds several files of it.
				if (categories.contains(category)) {
					continue;
				}
				categories.add(category);
				TextView textView = new TextView(this);
				textView.setText(category);
				textView.setTextSize(20);
				textView.setPadding(16, 8, 16, 8);
				textView.setOnClickListener(this);
				linearLayoutCategory.addView(textView);
			}
		} catch (IOException e) {
		}
		// Calls onClick directly with the first button so the grid is filled when the screen
		// opens; with no categories the grid stays empty.
		if (linearLayoutCategory.getChildCount() > 0) {
			onClick(linearLayoutCategory.getChildAt(0));
		}
	}
	
	private String getPath(int position) {
		// For example, category cats and sticker a.png give sticker/cats/a.png, which the caller
		// can pass to the asset manager.
		return PATH_ASSETS + "/" + category + "/" + stickers[position];
	}
	
	@Override
	public void onClick(View view) {
		category = ((TextView) view).getText().toString();
		try {
			stickers = getAssets().list(PATH_ASSETS + "/" + category);
		} catch (IOException e) {
			stickers = new String[0];
		}
		((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(RESULT_OK, new Intent().putExtra("ExtraSticker", getPath(position)));
		finish();
	}
	
	private class StickerAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return stickers.length;
		}
		
		@Override
		public Object getItem(int position) {
			return getPath(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view is reused, but the asset is decoded again each time a cell is drawn.
			ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(RespositoryActivity.this);
			try {
				InputStream inputStream = getAssets().open(getPath(position));
				imageView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
				inputStream.close();
			} catch (IOException e) {
				// Clears the image so a reused view does not keep showing the previous sticker.
				imageView.setImageBitmap(null);
			}
			return imageView;
		}
	}
}
