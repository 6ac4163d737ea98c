// Stand-in for the AdColony SDK (com.jirbo.adcolony), which no registry here serves: the service
// has no video to give.
package com.jirbo.adcolony;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Remembers the last configured or resumed activity; isTablet reads its screen size class, giving
 * false before any.
 */
public class AdColony {
    private static Activity activity;

    public static void configure(Activity activity, String appVersion, String appId, String... zoneIds) {
        AdColony.activity = activity;
    }

    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
    }

    public static void removeAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
    }

    public static boolean isTablet() {
        return activity != null && (activity.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void resume(Activity activity) {
        AdColony.activity = activity;
    }

    public static void pause() {
    }
}
