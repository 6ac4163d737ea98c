package com.selvoro.inapp.duelreaction;

public final class R {
    public static final class anim {
        public static final int inapp_duelreaction_pulsating = 2130968584;
        public static final int inapp_duelreaction_scale_out = 2130968585;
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
	    public static final int inapp_duelreaction_background_category = 2130837575;
	    public static final int inapp_duelreaction_background_score = 2130837576;
	    public static final int inapp_duelreaction_facebook = 2130837577;
	    public static final int inapp_duelreaction_logo = 2130837578;
	    public static final int inapp_duelreaction_object_bomb = 2130837579;
	    public static final int inapp_duelreaction_object_correct1 = 2130837580;
	    public static final int inapp_duelreaction_object_correct2 = 2130837581;
	    public static final int inapp_duelreaction_object_idle = 2130837582;
	    public static final int inapp_duelreaction_object_win = 2130837583;
	    public static final int inapp_duelreaction_object_wrong = 2130837584;
	    public static final int inapp_duelreaction_screen_bomb_loose = 2130837585;
	    public static final int inapp_duelreaction_screen_bomb_win = 2130837586;
	    public static final int inapp_duelreaction_screen_correct1_loose = 2130837587;
	    public static final int inapp_duelreaction_screen_correct1_win = 2130837588;
	    public static final int inapp_duelreaction_screen_correct2_loose = 2130837589;
	    public static final int inapp_duelreaction_screen_correct2_win = 2130837590;
	    public static final int inapp_duelreaction_screen_finish_draw = 2130837591;
	    public static final int inapp_duelreaction_screen_finish_loose = 2130837592;
	    public static final int inapp_duelreaction_screen_finish_win = 2130837593;
	    public static final int inapp_duelreaction_screen_idle_loose = 2130837594;
	    public static final int inapp_duelreaction_screen_idle_win = 2130837595;
	    public static final int inapp_duelreaction_screen_win_loose = 2130837596;
	    public static final int inapp_duelreaction_screen_win_win = 2130837597;
	    public static final int inapp_duelreaction_screen_wrong_loose = 2130837598;
	    public static final int inapp_duelreaction_screen_wrong_win = 2130837599;
	    public static final int kaufcom = 2130838108;
	    public static final int offerwall_background = 2130838109;
	    public static final int offerwall_quit = 2130838110;
	    public static final int prepostad = 2130838112;
	    public static final int videolist = 2130838218;
    }

    public static final class layout {
	    public static final int applist = 2130903040;
	    public static final int inapp_duelreaction_category = 2130903048;
	    public static final int inapp_duelreaction_main = 2130903049;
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
	    public static final int inapp_duelreaction_draw = 2131165200;
	    public static final int inapp_duelreaction_lost = 2131165199;
	    public static final int inapp_duelreaction_round = 2131165197;
	    public static final int inapp_duelreaction_score = 2131165196;
	    public static final int inapp_duelreaction_won = 2131165198;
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
	    public static final int InAppDuelReactionCountdown = 2131230721;
	    public static final int InAppDuelReactionScore = 2131230722;
	    public static final int Theme_Black_NoTitleBar_Fullscreen_NoAnimation = 2131230720;
    }
    
    public static final class id {
	    public static final int ButtonRatingClose = 2131558821;
	    public static final int ButtonRatingSend = 2131558820;
	    public static final int EditTextRating = 2131558819;
	    public static final int FrameLayoutAppListMain = 2131558400;
	    public static final int FrameLayoutInAppDuelReactionContentPlayer1 = 2131558496;
	    public static final int FrameLayoutInAppDuelReactionContentPlayer2 = 2131558502;
	    public static final int FrameLayoutInAppDuelReactionPlayer1 = 2131558495;
	    public static final int FrameLayoutInAppDuelReactionPlayer2 = 2131558501;
	    public static final int FrameLayoutVideoAd = 2131558938;
	    public static final int FrameLayoutVideoListVideo = 2131558942;
	    public static final int ImageViewAppListClose = 2131558402;
	    public static final int ImageViewInAppDuelReactionAppSpot1 = 2131558490;
	    public static final int ImageViewInAppDuelReactionAppSpot2 = 2131558492;
	    public static final int ImageViewInAppDuelReactionBackground = 2131558488;
	    public static final int ImageViewInAppDuelReactionFacebook = 2131558491;
	    public static final int ImageViewInAppDuelReactionScreenPlayer1 = 2131558499;
	    public static final int ImageViewInAppDuelReactionScreenPlayer2 = 2131558504;
	    public static final int ImageViewOfferWallBackground = 2131558806;
	    public static final int ImageViewOfferWallClose = 2131558811;
	    public static final int ImageViewPrePostAd = 2131558812;
	    public static final int LinearLayoutAppListContainer = 2131558401;
	    public static final int LinearLayoutInAppDuelReactionAd = 2131558494;
	    public static final int LinearLayoutInAppDuelReactionAdBlock = 2131558489;
	    public static final int LinearLayoutInAppDuelReactionCategories = 2131558493;
	    public static final int LinearLayoutInAppDuelReactionScreenPlayer1 = 2131558497;
	    public static final int LinearLayoutInAppDuelReactionScreenPlayer2 = 2131558503;
	    public static final int LinearLayoutOfferWallOwnApps = 2131558808;
	    public static final int LinearLayoutOfferWallStoreApps = 2131558810;
	    public static final int LinearLayoutVideoListAd = 2131558941;
	    public static final int LinearLayoutVideoListVideoAd = 2131558944;
	    public static final int ProgressBarAppList = 2131558403;
	    public static final int ProgressBarVideoListVideo = 2131558945;
	    public static final int RatingBarRating = 2131558817;
	    public static final int TextViewInAppDuelReactionScreenPlayer1 = 2131558498;
	    public static final int TextViewInAppDuelReactionScreenPlayer2 = 2131558505;
	    public static final int TextViewOfferWallTitle1 = 2131558807;
	    public static final int TextViewOfferWallTitle2 = 2131558809;
	    public static final int TextViewRatingComment = 2131558818;
	    public static final int TextViewRatingIntro = 2131558816;
	    public static final int TextViewVideoAd = 2131558939;
	    public static final int VideoViewVideoListVideo = 2131558943;
	    public static final int ViewInAppDuelReactionAdSpacer = 2131558500;
	    public static final int ViewPrePostAdIdle = 2131558813;
	    public static final int ViewPrePostAdNo = 2131558815;
	    public static final int ViewPrePostAdYes = 2131558814;
	    public static final int WebViewVideoList = 2131558940;
    }

    public static final class raw {
	    public static final int inapp_duelreaction_countdown = 2131099687;
	    public static final int inapp_duelreaction_end_draw = 2131099688;
	    public static final int inapp_duelreaction_end_win = 2131099689;
	    public static final int inapp_duelreaction_music = 2131099690;
	    public static final int inapp_duelreaction_object_bomb = 2131099691;
	    public static final int inapp_duelreaction_object_correct1 = 2131099692;
	    public static final int inapp_duelreaction_object_correct2 = 2131099693;
	    public static final int inapp_duelreaction_object_idle = 2131099694;
	    public static final int inapp_duelreaction_object_win = 2131099695;
	    public static final int inapp_duelreaction_object_wrong = 2131099696;
    }
}
