// Stand-in for the YuMe video SDK (com.yume.android.sdk): the ad events it reports to the app.
package com.yume.android.sdk;

public enum YuMeAdEvent { AD_READY, AD_PLAYING, AD_COMPLETED, AD_ABSENT }
