package com.selvoro.inapp.reaction;

public final class R {
    public static final class anim {
        public static final int inapp_reaction_error = 2130968590;
        public static final int inapp_reaction_fade_in = 2130968591;
        public static final int inapp_reaction_fade_out = 2130968592;
        public static final int inapp_reaction_start = 2130968593;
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
        public static final int inapp_reaction_btn_info = 2130838037;
        public static final int inapp_reaction_level_level10_active = 2130838038;
        public static final int inapp_reaction_level_level10_clear = 2130838039;
        public static final int inapp_reaction_level_level11_active = 2130838040;
        public static final int inapp_reaction_level_level11_clear = 2130838041;
        public static final int inapp_reaction_level_level12_active = 2130838042;
        public static final int inapp_reaction_level_level12_clear = 2130838043;
        public static final int inapp_reaction_level_level13_active = 2130838044;
        public static final int inapp_reaction_level_level13_clear = 2130838045;
        public static final int inapp_reaction_level_level14_active = 2130838046;
        public static final int inapp_reaction_level_level14_clear = 2130838047;
        public static final int inapp_reaction_level_level15_active = 2130838048;
        public static final int inapp_reaction_level_level15_clear = 2130838049;
        public static final int inapp_reaction_level_level16_active = 2130838050;
        public static final int inapp_reaction_level_level16_clear = 2130838051;
        public static final int inapp_reaction_level_level17_active = 2130838052;
        public static final int inapp_reaction_level_level17_clear = 2130838053;
        public static final int inapp_reaction_level_level18_active = 2130838054;
        public static final int inapp_reaction_level_level18_clear = 2130838055;
        public static final int inapp_reaction_level_level19_active = 2130838056;
        public static final int inapp_reaction_level_level19_clear = 2130838057;
        public static final int inapp_reaction_level_level1_active = 2130838058;
        public static final int inapp_reaction_level_level1_clear = 2130838059;
        public static final int inapp_reaction_level_level20_active = 2130838060;
        public static final int inapp_reaction_level_level20_clear = 2130838061;
        public static final int inapp_reaction_level_level2_active = 2130838062;
        public static final int inapp_reaction_level_level2_clear = 2130838063;
        public static final int inapp_reaction_level_level3_active = 2130838064;
        public static final int inapp_reaction_level_level3_clear = 2130838065;
        public static final int inapp_reaction_level_level4_active = 2130838066;
        public static final int inapp_reaction_level_level4_clear = 2130838067;
        public static final int inapp_reaction_level_level5_active = 2130838068;
        public static final int inapp_reaction_level_level5_clear = 2130838069;
        public static final int inapp_reaction_level_level6_active = 2130838070;
        public static final int inapp_reaction_level_level6_clear = 2130838071;
        public static final int inapp_reaction_level_level7_active = 2130838072;
        public static final int inapp_reaction_level_level7_clear = 2130838073;
        public static final int inapp_reaction_level_level8_active = 2130838074;
        public static final int inapp_reaction_level_level8_clear = 2130838075;
        public static final int inapp_reaction_level_level9_active = 2130838076;
        public static final int inapp_reaction_level_level9_clear = 2130838077;
        public static final int inapp_reaction_level_locked = 2130838078;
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
        public static final int FrameLayoutGameReactionBackground = 2131558639;
        public static final int FrameLayoutVideoAd = 2131558938;
        public static final int FrameLayoutVideoListVideo = 2131558942;
        public static final int ImageViewAppListClose = 2131558402;
        public static final int ImageViewGameReactionBackground = 2131558640;
        public static final int ImageViewGameReactionCharacter = 2131558641;
        public static final int ImageViewGameReactionField1 = 2131558644;
        public static final int ImageViewGameReactionField10 = 2131558653;
        public static final int ImageViewGameReactionField11 = 2131558654;
        public static final int ImageViewGameReactionField12 = 2131558655;
        public static final int ImageViewGameReactionField2 = 2131558645;
        public static final int ImageViewGameReactionField3 = 2131558646;
        public static final int ImageViewGameReactionField4 = 2131558647;
        public static final int ImageViewGameReactionField5 = 2131558648;
        public static final int ImageViewGameReactionField6 = 2131558649;
        public static final int ImageViewGameReactionField7 = 2131558650;
        public static final int ImageViewGameReactionField8 = 2131558651;
        public static final int ImageViewGameReactionField9 = 2131558652;
        public static final int ImageViewInAppReactionBackground = 2131558658;
        public static final int ImageViewLevelBack = 2131558672;
        public static final int ImageViewLevelInfo = 2131558673;
        public static final int ImageViewLevelLevel1 = 2131558659;
        public static final int ImageViewLevelLevel10 = 2131558661;
        public static final int ImageViewLevelLevel11 = 2131558662;
        public static final int ImageViewLevelLevel12 = 2131558663;
        public static final int ImageViewLevelLevel13 = 2131558664;
        public static final int ImageViewLevelLevel14 = 2131558665;
        public static final int ImageViewLevelLevel15 = 2131558666;
        public static final int ImageViewLevelLevel16 = 2131558667;
        public static final int ImageViewLevelLevel17 = 2131558668;
        public static final int ImageViewLevelLevel18 = 2131558669;
        public static final int ImageViewLevelLevel19 = 2131558670;
        public static final int ImageViewLevelLevel2 = 2131558660;
        public static final int ImageViewLevelLevel20 = 2131558671;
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
        public static final int LinearLayoutGameReactionAd = 2131558657;
        public static final int LinearLayoutOfferWallOwnApps = 2131558808;
        public static final int LinearLayoutOfferWallStoreApps = 2131558810;
        public static final int LinearLayoutVideoListAd = 2131558941;
        public static final int LinearLayoutVideoListVideoAd = 2131558944;
        public static final int ProgressBarAppList = 2131558403;
        public static final int ProgressBarVideoListVideo = 2131558945;
        public static final int RatingBarRating = 2131558817;
        public static final int TextViewGameReactionCountdown = 2131558656;
        public static final int TextViewGameReactionLevel = 2131558642;
        public static final int TextViewGameReactionScore = 2131558643;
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
        public static final int inapp_reaction_game = 2130903063;
        public static final int inapp_reaction_info = 2130903064;
        public static final int inapp_reaction_level = 2130903065;
        public static final int offerwall = 2130903077;
        public static final int prepostad = 2130903078;
        public static final int rating = 2130903079;
        public static final int videoad = 2130903127;
        public static final int videolist = 2130903128;
        public static final int videolistvideo = 2130903129;
    }

    public static final class raw {
        public static final int inapp_reaction_countdown = 2131099750;
        public static final int inapp_reaction_launch = 2131099751;
        public static final int inapp_reaction_touch_black = 2131099752;
        public static final int inapp_reaction_touch_white = 2131099753;
    }

    public static final class string {
        public static final int all_no = 2131165186;
        public static final int all_ok = 2131165211;
        public static final int all_yes = 2131165185;
        public static final int inapp_reaction_game_alertdialog_level_cleared_text = 2131165245;
        public static final int inapp_reaction_game_alertdialog_level_cleared_title = 2131165244;
        public static final int inapp_reaction_game_alertdialog_level_missed_text = 2131165247;
        public static final int inapp_reaction_game_alertdialog_level_missed_title = 2131165246;
        public static final int inapp_reaction_game_level = 2131165243;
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
        public static final int InAppReactionInfo = 2131230723;
        public static final int Theme_Black_NoTitleBar_Fullscreen_NoAnimation = 2131230720;
    }
}
