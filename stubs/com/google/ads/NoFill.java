// Stand-in for the AdMob SDK (com.google.ads): the service here has no ad to give, so every load
// is answered on the main thread with NO_FILL, as the real SDK answers an empty inventory.
package com.google.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    private NoFill() {
    }

    static void answer(final Ad ad, final AdListener adListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onFailedToReceiveAd(ad, AdRequest.ErrorCode.NO_FILL);
                }
            }
        });
    }
}
