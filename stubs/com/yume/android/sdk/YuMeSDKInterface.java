// Stand-in for the YuMe video SDK (com.yume.android.sdk), which no registry here serves.
package com.yume.android.sdk;

import android.widget.FrameLayout;

public interface YuMeSDKInterface {
    void YuMeSDK_Init(String adServerUrl, String domainId, String qsParams, YuMeAppInterface appInterface) throws YuMeException;

    void YuMeSDK_SetParentView(FrameLayout parentView) throws YuMeException;

    void YuMeSDK_ShowAd(YuMeAdBlockType adBlockType) throws YuMeException;

    void YuMeSDK_StopAd() throws YuMeException;
}
