// Stand-in for the AdMob SDK (com.google.ads), which no registry here serves: an ad that never fills.
package com.google.ads;

public interface Ad {
    boolean isReady();

    void loadAd(AdRequest adRequest);

    void setAdListener(AdListener adListener);

    void stopLoading();
}
