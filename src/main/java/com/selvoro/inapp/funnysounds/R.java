package com.selvoro.inapp.funnysounds;

public final class R {
    public static final class drawable {
	    public static final int ad_banner_default_0 = 2130837504;
	    public static final int ad_banner_default_1 = 2130837505;
	    public static final int ad_banner_default_background = 2130837506;
	    public static final int all_clear = 2130837527;
	    public static final int applist = 2130837528;
	    public static final int applist_background = 2130837529;
	    public static final int applist_check = 2130837530;
	    public static final int applist_close = 2130837531;
	    public static final int game_back = 2130837539;
	    public static final int inapp_funnysounds_icon_1 = 2130837600;
	    public static final int inapp_funnysounds_icon_10 = 2130837601;
	    public static final int inapp_funnysounds_icon_11 = 2130837602;
	    public static final int inapp_funnysounds_icon_12 = 2130837603;
	    public static final int inapp_funnysounds_icon_13 = 2130837604;
	    public static final int inapp_funnysounds_icon_14 = 2130837605;
	    public static final int inapp_funnysounds_icon_15 = 2130837606;
	    public static final int inapp_funnysounds_icon_16 = 2130837607;
	    public static final int inapp_funnysounds_icon_17 = 2130837608;
	    public static final int inapp_funnysounds_icon_18 = 2130837609;
	    public static final int inapp_funnysounds_icon_2 = 2130837610;
	    public static final int inapp_funnysounds_icon_3 = 2130837611;
	    public static final int inapp_funnysounds_icon_4 = 2130837612;
	    public static final int inapp_funnysounds_icon_5 = 2130837613;
	    public static final int inapp_funnysounds_icon_6 = 2130837614;
	    public static final int inapp_funnysounds_icon_7 = 2130837615;
	    public static final int inapp_funnysounds_icon_8 = 2130837616;
	    public static final int inapp_funnysounds_icon_9 = 2130837617;
	    public static final int inapp_funnysounds_logo = 2130837618;
	    public static final int kaufcom = 2130838108;
	    public static final int offerwall_background = 2130838109;
	    public static final int offerwall_quit = 2130838110;
	    public static final int prepostad = 2130838112;
	    public static final int videolist = 2130838218;
    }

    public static final class layout {
	    public static final int applist = 2130903040;
	    public static final int inapp_funnysounds_main = 2130903050;
	    public static final int offerwall = 2130903077;
	    public static final int prepostad = 2130903078;
	    public static final int rating = 2130903079;
	    public static final int videoad = 2130903127;
	    public static final int videolist = 2130903128;
	    public static final int videolistvideo = 2130903129;
    }

    public static final class string {
	    public static final int all_no = 2131165186;
	    public static final int all_yes = 2131165185;
	    public static final int library_util_screen_type = 2131165184;
	    public static final int offerwall_title_ownapps = 2131165194;
	    public static final int offerwall_title_storeapps = 2131165195;
	    public static final int otherapps_no_connection = 2131165187;
	    public static final int rating_button = 2131165191;
	    public static final int rating_button_close = 2131165192;
	    public static final int rating_text_intro1 = 2131165188;
	    public static final int rating_text_intro2 = 2131165189;
	    public static final int rating_text_market = 2131165193;
	    public static final int rating_title = 2131165190;
    }

    public static final class style {
	    public static final int Theme_Black_NoTitleBar_Fullscreen_NoAnimation = 2131230720;
    }
    
    public static final class id {
	    public static final int ButtonRatingClose = 2131558821;
	    public static final int ButtonRatingSend = 2131558820;
	    public static final int EditTextRating = 2131558819;
	    public static final int FrameLayoutAppListMain = 2131558400;
	    public static final int FrameLayoutVideoAd = 2131558938;
	    public static final int FrameLayoutVideoListVideo = 2131558942;
	    public static final int ImageViewAppListClose = 2131558402;
	    public static final int ImageViewInAppFunnySoundsBack = 2131558507;
	    public static final int ImageViewInAppFunnySoundsBackground = 2131558506;
	    public static final int ImageViewInAppFunnySoundsItem1 = 2131558508;
	    public static final int ImageViewInAppFunnySoundsItem10 = 2131558517;
	    public static final int ImageViewInAppFunnySoundsItem11 = 2131558518;
	    public static final int ImageViewInAppFunnySoundsItem12 = 2131558519;
	    public static final int ImageViewInAppFunnySoundsItem13 = 2131558520;
	    public static final int ImageViewInAppFunnySoundsItem14 = 2131558521;
	    public static final int ImageViewInAppFunnySoundsItem15 = 2131558522;
	    public static final int ImageViewInAppFunnySoundsItem16 = 2131558523;
	    public static final int ImageViewInAppFunnySoundsItem17 = 2131558524;
	    public static final int ImageViewInAppFunnySoundsItem18 = 2131558525;
	    public static final int ImageViewInAppFunnySoundsItem19 = 2131558526;
	    public static final int ImageViewInAppFunnySoundsItem2 = 2131558509;
	    public static final int ImageViewInAppFunnySoundsItem20 = 2131558527;
	    public static final int ImageViewInAppFunnySoundsItem3 = 2131558510;
	    public static final int ImageViewInAppFunnySoundsItem4 = 2131558511;
	    public static final int ImageViewInAppFunnySoundsItem5 = 2131558512;
	    public static final int ImageViewInAppFunnySoundsItem6 = 2131558513;
	    public static final int ImageViewInAppFunnySoundsItem7 = 2131558514;
	    public static final int ImageViewInAppFunnySoundsItem8 = 2131558515;
	    public static final int ImageViewInAppFunnySoundsItem9 = 2131558516;
	    public static final int ImageViewOfferWallBackground = 2131558806;
	    public static final int ImageViewOfferWallClose = 2131558811;
	    public static final int ImageViewPrePostAd = 2131558812;
	    public static final int LinearLayoutAppListContainer = 2131558401;
	    public static final int LinearLayoutInAppFunnySoundsMainAd = 2131558528;
	    public static final int LinearLayoutOfferWallOwnApps = 2131558808;
	    public static final int LinearLayoutOfferWallStoreApps = 2131558810;
	    public static final int LinearLayoutVideoListAd = 2131558941;
	    public static final int LinearLayoutVideoListVideoAd = 2131558944;
	    public static final int ProgressBarAppList = 2131558403;
	    public static final int ProgressBarVideoListVideo = 2131558945;
	    public static final int RatingBarRating = 2131558817;
	    public static final int TextViewOfferWallTitle1 = 2131558807;
	    public static final int TextViewOfferWallTitle2 = 2131558809;
	    public static final int TextViewRatingComment = 2131558818;
	    public static final int TextViewRatingIntro = 2131558816;
	    public static final int TextViewVideoAd = 2131558939;
	    public static final int VideoViewVideoListVideo = 2131558943;
	    public static final int ViewPrePostAdIdle = 2131558813;
	    public static final int ViewPrePostAdNo = 2131558815;
	    public static final int ViewPrePostAdYes = 2131558814;
	    public static final int WebViewVideoList = 2131558940;
    }

    public static final class raw {
	    public static final int inapp_funnysounds_1 = 2131099697;
	    public static final int inapp_funnysounds_10 = 2131099698;
	    public static final int inapp_funnysounds_11 = 2131099699;
	    public static final int inapp_funnysounds_12 = 2131099700;
	    public static final int inapp_funnysounds_13 = 2131099701;
	    public static final int inapp_funnysounds_14 = 2131099702;
	    public static final int inapp_funnysounds_15 = 2131099703;
	    public static final int inapp_funnysounds_16 = 2131099704;
	    public static final int inapp_funnysounds_17 = 2131099705;
	    public static final int inapp_funnysounds_18 = 2131099706;
	    public static final int inapp_funnysounds_19 = 2131099707;
	    public static final int inapp_funnysounds_2 = 2131099708;
	    public static final int inapp_funnysounds_20 = 2131099709;
	    public static final int inapp_funnysounds_3 = 2131099710;
	    public static final int inapp_funnysounds_4 = 2131099711;
	    public static final int inapp_funnysounds_5 = 2131099712;
	    public static final int inapp_funnysounds_6 = 2131099713;
	    public static final int inapp_funnysounds_7 = 2131099714;
	    public static final int inapp_funnysounds_8 = 2131099715;
	    public static final int inapp_funnysounds_9 = 2131099716;
    }
}
