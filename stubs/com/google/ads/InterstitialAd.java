// Stand-in for the AdMob SDK (com.google.ads): an interstitial that never fills, so show() has
// nothing to show.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
    private AdListener adListener;

    public InterstitialAd(Activity activity, String adUnitId) {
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

    public void show() {
    }
}
