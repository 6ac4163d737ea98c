// Stand-in for the Vungle SDK (com.vungle.sdk), which no registry here serves: no video is ever
// available.
package com.vungle.sdk;

import android.content.Context;

/**
 * Stores the event listener but never calls it; no video is ever available or displayed.
 */
public class VunglePub {
    public interface EventListener {
        void onVungleAdStart();

        void onVungleAdEnd();

        void onVungleView(double startTime, double timeViewed);
    }

    private static EventListener eventListener;

    public static void init(Context context, String appId, int age, int gender) {
    }

    public static void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public static void setAutoRotation(boolean autoRotation) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static boolean isVideoAvailable() {
        return false;
    }

    public static boolean displayAdvert() {
        return false;
    }
}
