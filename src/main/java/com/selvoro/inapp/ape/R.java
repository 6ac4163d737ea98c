package com.selvoro.inapp.ape;

public final class R {
    public static final class anim {
        public static final int inapp_ape_fade_in = 2130968582;
        public static final int inapp_ape_fade_out = 2130968583;
    }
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
        public static final int inapp_ape_btn_info = 2130837550;
        public static final int inapp_ape_game_grid = 2130837551;
        public static final int inapp_ape_game_start1 = 2130837552;
        public static final int inapp_ape_game_start2 = 2130837553;
        public static final int inapp_ape_level_level3_active = 2130837554;
        public static final int inapp_ape_level_level3_clear = 2130837555;
        public static final int inapp_ape_level_level4_active = 2130837556;
        public static final int inapp_ape_level_level4_clear = 2130837557;
        public static final int inapp_ape_level_level5_active = 2130837558;
        public static final int inapp_ape_level_level5_clear = 2130837559;
        public static final int inapp_ape_level_level6_active = 2130837560;
        public static final int inapp_ape_level_level6_clear = 2130837561;
        public static final int inapp_ape_level_level7_active = 2130837562;
        public static final int inapp_ape_level_level7_clear = 2130837563;
        public static final int inapp_ape_level_level8_active = 2130837564;
        public static final int inapp_ape_level_level8_clear = 2130837565;
        public static final int inapp_ape_level_level9_active = 2130837566;
        public static final int inapp_ape_level_level9_clear = 2130837567;
        public static final int inapp_ape_level_locked = 2130837568;
        public static final int kaufcom = 2130838108;
        public static final int offerwall_background = 2130838109;
        public static final int offerwall_quit = 2130838110;
        public static final int prepostad = 2130838112;
        public static final int videolist = 2130838218;
    }
    public static final class id {
        public static final int ButtonRatingClose = 2131558821;
        public static final int ButtonRatingSend = 2131558820;
        public static final int EditTextRating = 2131558819;
        public static final int FrameLayoutAppListMain = 2131558400;
        public static final int FrameLayoutInAppApeBackground = 2131558457;
        public static final int FrameLayoutVideoAd = 2131558938;
        public static final int FrameLayoutVideoListVideo = 2131558942;
        public static final int ImageViewAppListClose = 2131558402;
        public static final int ImageViewInAppApeBackground = 2131558458;
        public static final int ImageViewInAppApeLevelBack = 2131558478;
        public static final int ImageViewInAppApeLevelInfo = 2131558479;
        public static final int ImageViewInAppApeStart = 2131558468;
        public static final int ImageViewLevelLevel3 = 2131558471;
        public static final int ImageViewLevelLevel4 = 2131558472;
        public static final int ImageViewLevelLevel5 = 2131558473;
        public static final int ImageViewLevelLevel6 = 2131558474;
        public static final int ImageViewLevelLevel7 = 2131558475;
        public static final int ImageViewLevelLevel8 = 2131558476;
        public static final int ImageViewLevelLevel9 = 2131558477;
        public static final int ImageViewOfferWallBackground = 2131558806;
        public static final int ImageViewOfferWallClose = 2131558811;
        public static final int ImageViewPrePostAd = 2131558812;
        public static final int LinearLayoutAppListContainer = 2131558401;
        public static final int LinearLayoutInAppApeAd = 2131558470;
        public static final int LinearLayoutOfferWallOwnApps = 2131558808;
        public static final int LinearLayoutOfferWallStoreApps = 2131558810;
        public static final int LinearLayoutVideoListAd = 2131558941;
        public static final int LinearLayoutVideoListVideoAd = 2131558944;
        public static final int ProgressBarAppList = 2131558403;
        public static final int ProgressBarVideoListVideo = 2131558945;
        public static final int RatingBarRating = 2131558817;
        public static final int TextViewInAppApeField1 = 2131558459;
        public static final int TextViewInAppApeField2 = 2131558460;
        public static final int TextViewInAppApeField3 = 2131558461;
        public static final int TextViewInAppApeField4 = 2131558462;
        public static final int TextViewInAppApeField5 = 2131558463;
        public static final int TextViewInAppApeField6 = 2131558464;
        public static final int TextViewInAppApeField7 = 2131558465;
        public static final int TextViewInAppApeField8 = 2131558466;
        public static final int TextViewInAppApeField9 = 2131558467;
        public static final int TextViewInAppApeRound = 2131558469;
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
    public static final class layout {
        public static final int applist = 2130903040;
        public static final int inapp_ape_game = 2130903044;
        public static final int inapp_ape_info = 2130903045;
        public static final int inapp_ape_level = 2130903046;
        public static final int offerwall = 2130903077;
        public static final int prepostad = 2130903078;
        public static final int rating = 2130903079;
        public static final int videoad = 2130903127;
        public static final int videolist = 2130903128;
        public static final int videolistvideo = 2130903129;
    }
    public static final class string {
        public static final int all_no = 2131165186;
        public static final int all_ok = 2131165211;
        public static final int all_yes = 2131165185;
        public static final int inapp_ape_game_alertdialog_level_cleared_text = 2131165249;
        public static final int inapp_ape_game_alertdialog_level_cleared_title = 2131165248;
        public static final int inapp_ape_game_alertdialog_level_missed_text = 2131165251;
        public static final int inapp_ape_game_alertdialog_level_missed_title = 2131165250;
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
        public static final int InAppApeGameField = 2131230725;
        public static final int InAppApeInfo = 2131230724;
        public static final int Theme_Black_NoTitleBar_Fullscreen_NoAnimation = 2131230720;
    }
}
