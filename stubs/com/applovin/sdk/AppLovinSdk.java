// Stand-in for the AppLovin SDK (com.applovin): one instance holding the targeting data.
package com.applovin.sdk;

import android.content.Context;

/**
 * One shared instance, made on first call; initializeSdk only creates it.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinTargetingData targetingData = new AppLovinTargetingData();

    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public AppLovinTargetingData getTargetingData() {
        return targetingData;
    }
}
