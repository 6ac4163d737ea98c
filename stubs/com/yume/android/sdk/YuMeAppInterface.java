// Stand-in for the YuMe video SDK (com.yume.android.sdk): what the app hands the SDK at init.
package com.yume.android.sdk;

import android.content.Context;

public interface YuMeAppInterface {
    void YuMeApp_EventListener(YuMeAdBlockType adBlockType, YuMeAdEvent adEvent, String eventInfo);

    Context YuMeApp_GetActivityContext();
}
