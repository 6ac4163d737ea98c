package com.selvoro.inapp.slideshowviewer;

public final class R {
    public static final class drawable {
        public static final int ad_banner_default_0=0x7f020000;
        public static final int ad_banner_default_1=0x7f020001;
        public static final int ad_banner_default_background=0x7f020002;
        public static final int all_clear=0x7f020017;
        public static final int applist=0x7f020018;
        public static final int applist_background=0x7f020019;
        public static final int applist_check=0x7f02001a;
        public static final int applist_close=0x7f02001b;
        public static final int inapp_slideshowviewer_nav_back=0x7f02023f;
        public static final int inapp_slideshowviewer_nav_home=0x7f020240;
        public static final int inapp_slideshowviewer_nav_next=0x7f020241;
        public static final int kaufcom=0x7f02025c;
        public static final int offerwall_background=0x7f02025d;
        public static final int offerwall_quit=0x7f02025e;
        public static final int prepostad=0x7f020260;
        public static final int videolist=0x7f0202ca;
    }
    public static final class id {
        public static final int ButtonRatingClose=0x7f0d01a5;
        public static final int ButtonRatingSend=0x7f0d01a4;
        public static final int EditTextRating=0x7f0d01a3;
        public static final int FrameLayoutAppListMain=0x7f0d0000;
        public static final int FrameLayoutVideoAd=0x7f0d021a;
        public static final int FrameLayoutVideoListVideo=0x7f0d021e;
        public static final int ImageViewAppListClose=0x7f0d0002;
        public static final int ImageViewInAppSlideShowViewerNavMenu=0x7f0d0115;
        public static final int ImageViewInAppSlideShowViewerNavNext=0x7f0d0116;
        public static final int ImageViewInAppSlideShowViewerNavPrev=0x7f0d0114;
        public static final int ImageViewOfferWallBackground=0x7f0d0196;
        public static final int ImageViewOfferWallClose=0x7f0d019b;
        public static final int ImageViewPrePostAd=0x7f0d019c;
        public static final int LinearLayoutAppListContainer=0x7f0d0001;
        public static final int LinearLayoutInAppSlideShowViewerAd=0x7f0d0117;
        public static final int LinearLayoutInAppSlideShowViewerNav=0x7f0d0113;
        public static final int LinearLayoutOfferWallOwnApps=0x7f0d0198;
        public static final int LinearLayoutOfferWallStoreApps=0x7f0d019a;
        public static final int LinearLayoutVideoListAd=0x7f0d021d;
        public static final int LinearLayoutVideoListVideoAd=0x7f0d0220;
        public static final int ProgressBarAppList=0x7f0d0003;
        public static final int ProgressBarVideoListVideo=0x7f0d0221;
        public static final int RatingBarRating=0x7f0d01a1;
        public static final int TextViewOfferWallTitle1=0x7f0d0197;
        public static final int TextViewOfferWallTitle2=0x7f0d0199;
        public static final int TextViewRatingComment=0x7f0d01a2;
        public static final int TextViewRatingIntro=0x7f0d01a0;
        public static final int TextViewVideoAd=0x7f0d021b;
        public static final int VideoViewVideoListVideo=0x7f0d021f;
        public static final int ViewPrePostAdIdle=0x7f0d019d;
        public static final int ViewPrePostAdNo=0x7f0d019f;
        public static final int ViewPrePostAdYes=0x7f0d019e;
        public static final int WebViewInAppSlideShowViewer=0x7f0d0112;
        public static final int WebViewVideoList=0x7f0d021c;
    }
    public static final class layout {
        public static final int applist=0x7f030000;
        public static final int inapp_slideshowviewer=0x7f03001a;
        public static final int offerwall=0x7f030025;
        public static final int prepostad=0x7f030026;
        public static final int rating=0x7f030027;
        public static final int videoad=0x7f030057;
        public static final int videolist=0x7f030058;
        public static final int videolistvideo=0x7f030059;
    }
    public static final class string {
        public static final int all_no=0x7f070002;
        public static final int all_yes=0x7f070001;
        public static final int library_util_screen_type=0x7f070000;
        public static final int offerwall_title_ownapps=0x7f07000a;
        public static final int offerwall_title_storeapps=0x7f07000b;
        public static final int otherapps_no_connection=0x7f070003;
        public static final int rating_button=0x7f070007;
        public static final int rating_button_close=0x7f070008;
        public static final int rating_text_intro1=0x7f070004;
        public static final int rating_text_intro2=0x7f070005;
        public static final int rating_text_market=0x7f070009;
        public static final int rating_title=0x7f070006;
        public static final int inapp_slideshowviewer_dialog_btn_negative =0x7f07003a;
        public static final int inapp_slideshowviewer_dialog_btn_positive =0x7f070039;
        public static final int inapp_slideshowviewer_dialog_error_text =0x7f070038;
        public static final int inapp_slideshowviewer_dialog_error_title =0x7f070037;
    }
    public static final class style {
        public static final int Theme_Black_NoTitleBar_Fullscreen_NoAnimation=0x7f080000;
    }
}
