// Stand-in for the AdColony SDK (com.jirbo.adcolony): a video ad that is never ready.
package com.jirbo.adcolony;

public class AdColonyVideoAd extends AdColonyAd {
    public AdColonyVideoAd withListener(AdColonyAdListener listener) {
        return this;
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
