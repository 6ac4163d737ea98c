// Stand-in for the AdMob SDK (com.google.ads): a banner view that stays empty.
package com.google.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * An empty banner: every load reports NO_FILL, posted to the main thread.
 */
public class AdView extends RelativeLayout implements Ad {
    private AdListener adListener;

    public AdView(Activity activity, AdSize adSize, String adUnitId) {
        super(activity);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void loadAd(AdRequest adRequest) {
        NoFill.answer(this, adListener);
    }

    @Override
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void stopLoading() {
    }

    public void destroy() {
    }
}
