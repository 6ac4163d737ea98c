package com.selvoro.marketing;

public final class R {
   public static final class drawable {
      public static final int ad_banner_default_background = 2130837506;
      public static final int ad_banner_default_0 = 2130837504;
      public static final int ad_banner_default_1 = 2130837505;
      public static final int all_clear = 2130837527;

      public static final int applist = 2130837528;
      public static final int applist_background = 2130837529;
      public static final int applist_check = 2130837530;
      public static final int applist_close = 2130837531;

      public static final int kaufcom = 2130838108;

      public static final int offerwall_background = 2130838109;
      public static final int offerwall_quit = 2130838110;

      public static final int prepostad = 2130838112;

      public static final int videolist = 2130838218;
   }

   public static final class id {
      public static final int FrameLayoutAppListMain = 2131558400;
      public static final int LinearLayoutAppListContainer = 2131558401;
      public static final int ImageViewAppListClose = 2131558402;
      public static final int ProgressBarAppList = 2131558403;

      public static final int ImageViewOfferWallBackground = 2131558806;
      public static final int LinearLayoutOfferWallOwnApps = 2131558808;
      public static final int TextViewOfferWallTitle1 = 2131558807;
      public static final int LinearLayoutOfferWallStoreApps = 2131558810;
      public static final int TextViewOfferWallTitle2 = 2131558809;
      public static final int ImageViewOfferWallClose = 2131558811;

      public static final int ImageViewPrePostAd = 2131558812;
      public static final int ViewPrePostAdIdle = 2131558813;
      public static final int ViewPrePostAdYes = 2131558814;
      public static final int ViewPrePostAdNo = 2131558815;

      public static final int TextViewRatingIntro = 2131558816;
      public static final int RatingBarRating = 2131558817;
      public static final int TextViewRatingComment = 2131558818;
      public static final int EditTextRating = 2131558819;
      public static final int ButtonRatingSend = 2131558820;
      public static final int ButtonRatingClose = 2131558821;

      public static final int LinearLayoutVideoListAd = 2131558941;
      public static final int WebViewVideoList = 2131558940;
      public static final int TextViewVideoAd = 2131558939;
      public static final int FrameLayoutVideoAd = 2131558938;

      public static final int LinearLayoutVideoListVideoAd = 2131558944;
      public static final int FrameLayoutVideoListVideo = 2131558942;
      public static final int VideoViewVideoListVideo = 2131558943;
      public static final int ProgressBarVideoListVideo = 2131558945;
   }

   public static final class layout {
      public static final int applist = 2130903040;
      public static final int offerwall = 2130903077;
      public static final int prepostad = 2130903078;
      public static final int rating = 2130903079;
      public static final int videoad = 2130903127;
      public static final int videolist = 2130903128;
      public static final int videolistvideo = 2130903129;
   }

   public static final class string {
      public static final int all_yes = 2131165185;
      public static final int all_no = 2131165186;

      public static final int offerwall_title_ownapps = 2131165194;
      public static final int offerwall_title_storeapps = 2131165195;

      public static final int otherapps_no_connection = 2131165187;

      public static final int rating_title = 2131165190;
      public static final int rating_text_intro1 = 2131165188;
      public static final int rating_text_intro2 = 2131165189;
      public static final int rating_button = 2131165191;
      public static final int rating_button_close = 2131165192;
      public static final int rating_text_market = 2131165193;

      public static final int library_util_screen_type = 2131165184;
   }

   public static final class style {
      public static final int Theme_Black_NoTitleBar_Fullscreen_NoAnimation = 2131230720;
   }
}
