/*
 * Fills a scrolling column with one image tile per game and opens the chosen game through VideoAd
 * when a tile is tapped. Each tile's tag is an index into Hub's parallel pools: IMAGE_POOL
 * supplies the picture, INTENT_POOL the target, and INTENT_EXTRA_POOL an optional extra key and
 * value. The constructor picks the tile order from MyApplication.Ads before building the tiles. A
 * one-time animation can scroll the column down and back up.
 */
package com.selvoro.talking;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selvoro.marketing.VideoAd;
import com.selvoro.settings.MyApplication;
import com.selvoro.talking.baum.TalkingOrk.R;

/**
 *
 * The class ToolbarGame displays the links to the games
 */
public class ToolbarGame implements View.OnClickListener {
    /**
     * Indices into Hub's pools, in display order; the premium list is the same order without 12
     * and 8.
     */
    private static final int[] ITEMS_FREE = {19, 18, 15, 0, 13, 1, 16, 17, 3, 4, 11, 10, 5, 2, 6, 7, 9, 14, 12, 8};
    private static final int[] ITEMS_PREMIUM = {19, 18, 15, 0, 13, 1, 16, 17, 3, 4, 11, 10, 5, 2, 6, 7, 9, 14};
    /**
     * Static, so every instance shares it, and each constructor overwrites it.
     */
    private static int[] ITEMS;
    private Activity activity;
    private LinearLayout linearLayout;
    private boolean tutorialScroll = true; // autoscroll the first time tutorial is called

    public ToolbarGame(Activity activity) {
        this.activity = activity;

        if (MyApplication.Ads) {
            ITEMS = ITEMS_FREE;
        } else  {
            ITEMS = ITEMS_PREMIUM;
            ((LinearLayout.LayoutParams)activity.findViewById(R.id.ViewToolbarGame).getLayoutParams()).weight = 1.9f;
        }
        linearLayout = (LinearLayout)activity.findViewById(R.id.LinearLayoutToolbarGame);

        setLayout();
    }

    private void setLayout() {
        // add images to the LinearLayout including onClickListener
        for (int i=0; i < ITEMS.length; i++) {
            // Converts 1 dip to pixels with rounding, for example density 1.5 gives 2.0 and so 2
            // px, and density 2.0 gives 2.5 and so 2 px.
            int padding =  (int)(1 * activity.getResources().getDisplayMetrics().density + 0.5f); // 1 dip for padding
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            imageView.setAdjustViewBounds(true);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setOnClickListener(this);
            // The pool index stored here is what onClick parses back to choose the game.
            imageView.setTag(ITEMS[i]);
            imageView.setImageResource(Hub.IMAGE_POOL[ITEMS[i]]);
            linearLayout.addView(imageView);
        }

    }

    /**
     *
     * Scroll the LinearLayout towards its end and back to its zero position
     */
    void scrollBottomAndTop() {
        // The flag is cleared only when the delayed runnable runs, so after that every call does
        // nothing.
        if (tutorialScroll) {
            // The cast requires the column's direct parent to be a ScrollView.
            final ScrollView scrollView = ((ScrollView)linearLayout.getParent());
            scrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    final int height = linearLayout.getHeight();
                    // Each step is a twentieth of the column height. For a height of 2000 px, each
                    // 50 ms tick over 1.5 s moves 100 px, so about 30 ticks move up to 3000 px,
                    // and the ScrollView clamps that at its end.
                    final int scrollHeight = height / 20;

                    tutorialScroll = false;
                    final CountDownTimer countDownTimer = new CountDownTimer(1500, 50) {

                        @Override
                        public void onTick(long l) {
                            scrollView.smoothScrollBy(0, -scrollHeight);
                        }

                        @Override
                        public void onFinish() {
                        }
                    };
                    // This timer scrolls down first, and its onFinish starts the upward timer
                    // above, so the two run one after the other and never overlap.
                    new CountDownTimer(1500, 50) {

                        @Override
                        public void onTick(long l) {
                            scrollView.smoothScrollBy(0, scrollHeight);
                        }

                        @Override
                        public void onFinish() {
                            countDownTimer.start();
                        }
                    }.start();
                }
            },1000);
        }
    }

    /**
     * onClickListener for the item ImageViews
     */
    @Override
    public void onClick(View view) {
        int tag = Integer.valueOf(view.getTag().toString());
        Intent intent = new Intent();
        intent.setClass(view.getContext(), VideoAd.class);
        intent.putExtra(VideoAd.EXTRA_ACTIVITY_TARGET, Hub.INTENT_POOL[tag]);
        // The extra is added only when the entry holds exactly a key and a value; any other length
        // launches the game without an extra.
        if (Hub.INTENT_EXTRA_POOL[tag].length == 2) intent.putExtra(Hub.INTENT_EXTRA_POOL[tag][0], Hub.INTENT_EXTRA_POOL[tag][1]);
        activity.startActivity(intent);
    }

}
