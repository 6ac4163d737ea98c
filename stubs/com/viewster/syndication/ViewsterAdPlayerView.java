// Stand-in for the Viewster syndication SDK (com.viewster.syndication): a player view with no ad
// to play, so play() reports an error on the main thread.
package com.viewster.syndication;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class ViewsterAdPlayerView extends FrameLayout {
    private ViewsterAdListener adListener;

    public ViewsterAdPlayerView(Context context) {
        super(context);
    }

    public void setAdListener(ViewsterAdListener adListener) {
        this.adListener = adListener;
    }

    public void play(String partnerId, String genre, String countdownText) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdError();
                }
            }
        });
    }

    public void resume() {
    }

    public void pause() {
    }
}
