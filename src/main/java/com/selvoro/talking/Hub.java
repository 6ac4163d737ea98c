/*
 * Shows a grid of add-on tiles and opens the tapped one by way of VideoAd. IMAGE_POOL, INTENT_POOL
 * and INTENT_EXTRA_POOL are parallel arrays, and one index means one tile in all three. onCreate
 * copies the entries into the instance lists, skipping indices 8 and 12 unless MyApplication.Ads
 * is set. It then lays the tiles out five per row and pads the last row with empty cells. Every
 * click ends the activity, and a tile click first starts VideoAd with the target class name and
 * its optional extra.
 */
package com.selvoro.talking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.selvoro.inapp.birthday.BirthdayCakeActivity;
import com.selvoro.inapp.funnysounds.FunnySoundsActivity;
import com.selvoro.inapp.house.HouseActivity;
import com.selvoro.inapp.kidspaint.KidsPaintActivity;
import com.selvoro.inapp.reaction.LevelActivity;
import com.selvoro.inapp.slideshowviewer.SlideShowViewerActivity;
import com.selvoro.inapp.slidingpuzzle.CategoryActivity;
import com.selvoro.inapp.sticker.StickerActivity;
import com.selvoro.inapp.textviewer.TextViewerMenuActivity;
import com.selvoro.marketing.AppPreview;
import com.selvoro.marketing.VideoAd;
import com.selvoro.settings.MyApplication;
import com.selvoro.talking.baum.TalkingOrk.R;

import java.util.ArrayList;

public class Hub extends Activity implements View.OnClickListener {
	// Objects
	private ArrayList<Integer> imagePool = new ArrayList<Integer>();
	/**
	 * Filtered copies of the static pools, kept in the same order, so one position refers to the
	 * same tile in all three lists.
	 */
	private ArrayList<String> intentPool = new ArrayList<String>();
	/**
	 * Each inner list is either empty or holds exactly one key followed by its value.
	 */
	private ArrayList<ArrayList<String>> intentExtraPool = new ArrayList<ArrayList<String>>();
	
	// Options
	private static final int ITEMS_PER_LINE = 5;		
	
	/**
	 * Must keep the same length and order as INTENT_POOL and INTENT_EXTRA_POOL, because onCreate
	 * reads all three with the same index.
	 */
	public static final int[] IMAGE_POOL = new int[]{
		R.drawable.add_on_reaction,
		R.drawable.add_on_ape,
		R.drawable.add_on_1to60,
		R.drawable.add_on_funnysounds,
		R.drawable.add_on_house,
		R.drawable.add_on_textviewer_jokes,
		R.drawable.add_on_textviewer_knowledge,
		R.drawable.add_on_imagefaker,
		R.drawable.add_on_slideshowviewer_shop1,
		R.drawable.add_on_slideshowviewer_space1,
		R.drawable.add_on_slideshowviewer_comic1,
		R.drawable.add_on_sticker,
		R.drawable.ic_marketing_apppreview,
		R.drawable.add_on_kidspaint,
		R.drawable.add_on_birthdaycake,
		R.drawable.add_on_memory,
		R.drawable.add_on_slidingpuzzle,
		R.drawable.add_on_matchsimilar,
		R.drawable.add_on_quiz,
		R.drawable.add_on_duelreaction,
	};
	
	/**
	 * Several entries repeat the same class, and the matching INTENT_EXTRA_POOL row is what tells
	 * those tiles apart.
	 */
	public static final String[] INTENT_POOL = new String[]{
		LevelActivity.class.getName(),
		com.selvoro.inapp.ape.LevelActivity.class.getName(),
		com.selvoro.inapp.a1to60.StartActivity.class.getName(),
		FunnySoundsActivity.class.getName(),
		HouseActivity.class.getName(),
		TextViewerMenuActivity.class.getName(),
		TextViewerMenuActivity.class.getName(),
		com.selvoro.inapp.imagefaker.StartActivity.class.getName(),
		SlideShowViewerActivity.class.getName(),
		SlideShowViewerActivity.class.getName(),
		SlideShowViewerActivity.class.getName(),
		StickerActivity.class.getName(),
		AppPreview.class.getName(),
		KidsPaintActivity.class.getName(),
		BirthdayCakeActivity.class.getName(),
		com.selvoro.inapp.memory.StartActivity.class.getName(),
		CategoryActivity.class.getName(),
		com.selvoro.inapp.matchsimilar.CategoryActivity.class.getName(),
		com.selvoro.inapp.quiz.CategoryActivity.class.getName(),
		com.selvoro.inapp.duelreaction.CategoryActivity.class.getName(),
	};
	
	/**
	 * A row of two strings is an extra key and value, and an empty row adds nothing; rows of any
	 * other length are ignored by onCreate.
	 */
	public static final String[][] INTENT_EXTRA_POOL = new String[][]{
		new String[]{},
		new String[]{},
		new String[]{},
		new String[]{},
		new String[]{},
		new String[]{
			"ExtraCategory",
			"jokes",
		},
		new String[]{
			"ExtraCategory",
			"knowledge",
		},
		new String[]{},
		new String[]{
			"ExtraCategory",
			"Shop1",
		},
		new String[]{
			"ExtraCategory",
			"Space1",
		},
		new String[]{
			"ExtraCategory",
			"Comic1",
		},
		new String[]{},
		new String[]{},
		new String[]{},
		new String[]{},
		new String[]{},
		new String[]{},
		new String[]{},
		new String[]{},
		new String[]{},
	};

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hub);
		
		findViewById(R.id.FrameLayoutHub).setOnClickListener(this);
		findViewById(R.id.ButtonHubClose).setOnClickListener(this);
		
		// Convert to pixel
		float scale = getResources().getDisplayMetrics().density;
		// Converts 5 dp to pixels, and the +0.5f rounds to the nearest pixel: at density 1.5, 7.5
		// + 0.5 gives 8.
		int paddingDensityPixel = (int) (5 * scale + 0.5f);
		
		// Prepare image pool
		int i;
		for (i=0; i<IMAGE_POOL.length; i++) {
			// Indices 8 and 12 are kept only when MyApplication.Ads is true, so later positions
			// shift down by one or two in the filtered lists.
			if (MyApplication.Ads || (i != 8 && i != 12)) {
				imagePool.add(IMAGE_POOL[i]);
				intentPool.add(INTENT_POOL[i]);
				ArrayList<String> intentExtraPoolTemp = new ArrayList<String>();
				// Only a two-element row is copied, and every other row gives an empty list that
				// onClick treats as no extra.
				if (INTENT_EXTRA_POOL[i].length == 2) {
					intentExtraPoolTemp.add(INTENT_EXTRA_POOL[i][0]);
					intentExtraPoolTemp.add(INTENT_EXTRA_POOL[i][1]);
				}
				intentExtraPool.add(intentExtraPoolTemp);
			}
		}
		
		// Layout object
		LinearLayout linearLayoutBase = (LinearLayout)findViewById(R.id.LinearLayoutHub);
		ArrayList<LinearLayout> linearLayoutPool = new ArrayList<LinearLayout>();
		LinearLayout linearLayout;
		ImageView imageView;
		for (i=0; i<imagePool.size(); i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT,
					1f));
			imageView.setImageResource(imagePool.get(i));
			imageView.setAdjustViewBounds(true);
			// The tag is the position in the filtered lists, not the IMAGE_POOL index, and onClick
			// parses it back to look up the target.
			imageView.setTag(Integer.valueOf(i));
			imageView.setPadding(paddingDensityPixel, paddingDensityPixel, paddingDensityPixel, paddingDensityPixel);
			imageView.setOnClickListener(this);
			// A new row starts at positions 0, 5, 10 and so on, and the current tile always goes
			// into the newest row.
			if (i % ITEMS_PER_LINE == 0) { 
				linearLayout = new LinearLayout(this);
				linearLayout.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT));
				linearLayoutPool.add(linearLayout);
			}
			linearLayoutPool.get(linearLayoutPool.size()-1).addView(imageView);
			// Add fill after last
			if (i+1 == imagePool.size()) {
				// Pads the last row with weight-1 empty views so its tiles keep the same width as
				// tiles in full rows. With 18 tiles the last row holds 3, so 2 fillers are added;
				// with 20 tiles it is already full and the loop does nothing.
				for (int childIndex=linearLayoutPool.get(linearLayoutPool.size()-1).getChildCount(); childIndex<ITEMS_PER_LINE; childIndex++) {
					imageView = new ImageView(this);
					imageView.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT,
						1f));
					linearLayoutPool.get(linearLayoutPool.size()-1).addView(imageView);
				}
			}
		}
		// Rows are attached to the container only after all tiles and fillers are placed.
		for (LinearLayout lLayout: linearLayoutPool) {
			linearLayoutBase.addView(lLayout);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View view) {
		// Tiles are created without an id, so they fall through to default; the close button and
		// the background only break out of the switch.
		switch(view.getId()) {
		case R.id.FrameLayoutHub:
		case R.id.ButtonHubClose:
			// Close Activity
			break;
		default:
			// Start Intent
			int position = Integer.valueOf(view.getTag().toString());
			Intent intent;
			intent = new Intent();
			// The chosen activity is not started directly. VideoAd is launched with the target
			// class name in EXTRA_ACTIVITY_TARGET.
			intent.setClass(this, VideoAd.class);
			// The target class name travels as an extra, and VideoAd gets the optional category
			// extra alongside it under its own key.
			intent.putExtra(VideoAd.EXTRA_ACTIVITY_TARGET, intentPool.get(position));
			if (intentExtraPool.get(position).size() == 2) {
				intent.putExtra(intentExtraPool.get(position).get(0), intentExtraPool.get(position).get(1));
			}
			startActivity(intent);
			break;
		}
		// Close Activity
		finish();
	}
}
