// Stand-in for the YuMe video SDK (com.yume.android.sdk): an ad server with no ad to give, so every
// ShowAd is answered with AD_ABSENT.
package com.yume.android.sdk;

import android.widget.FrameLayout;

public class YuMeSDKInterfaceImpl implements YuMeSDKInterface {
    private YuMeAppInterface appInterface;

    public static YuMeSDKInterface GetYuMeSDKInterface() {
        return new YuMeSDKInterfaceImpl();
    }

    @Override
    public void YuMeSDK_Init(String adServerUrl, String domainId, String qsParams, YuMeAppInterface appInterface) throws YuMeException {
        this.appInterface = appInterface;
    }

    @Override
    public void YuMeSDK_SetParentView(FrameLayout parentView) throws YuMeException {
    }

    @Override
    public void YuMeSDK_ShowAd(YuMeAdBlockType adBlockType) throws YuMeException {
        appInterface.YuMeApp_EventListener(adBlockType, YuMeAdEvent.AD_ABSENT, "no ad");
    }

    @Override
    public void YuMeSDK_StopAd() throws YuMeException {
    }
}
