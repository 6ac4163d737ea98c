package com.selvoro.inapp.textviewer;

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
        public static final int inapp_textviewer_background=0x7f020255;
        public static final int inapp_textviewer_bg_bar_blue_transp=0x7f020256;
        public static final int inapp_textviewer_bg_bar_green=0x7f020257;
        public static final int inapp_textviewer_bg_bar_yellow=0x7f020258;
        public static final int inapp_textviewer_nav_back=0x7f020259;
        public static final int inapp_textviewer_nav_forward=0x7f02025a;
        public static final int inapp_textviewer_nav_home=0x7f02025b;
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
        public static final int ImageViewOfferWallBackground=0x7f0d0196;
        public static final int ImageViewOfferWallClose=0x7f0d019b;
        public static final int ImageViewPrePostAd=0x7f0d019c;
        public static final int ImageViewTextViewerDetailBackground=0x7f0d0150;
        public static final int ImageViewTextViewerDetailNavMenu=0x7f0d0155;
        public static final int ImageViewTextViewerDetailNavNext=0x7f0d0156;
        public static final int ImageViewTextViewerDetailNavPrev=0x7f0d0154;
        public static final int ImageViewTextViewerMenuBackground=0x7f0d0158;
        public static final int LinearLayoutAppListContainer=0x7f0d0001;
        public static final int LinearLayoutOfferWallOwnApps=0x7f0d0198;
        public static final int LinearLayoutOfferWallStoreApps=0x7f0d019a;
        public static final int LinearLayoutTextViewerDetailAd=0x7f0d0157;
        public static final int LinearLayoutTextViewerMenuContainer=0x7f0d015a;
        public static final int LinearLayoutVideoListAd=0x7f0d021d;
        public static final int LinearLayoutVideoListVideoAd=0x7f0d0220;
        public static final int ProgressBarAppList=0x7f0d0003;
        public static final int ProgressBarVideoListVideo=0x7f0d0221;
        public static final int RatingBarRating=0x7f0d01a1;
        public static final int ScrollViewTextViewerDetailContent=0x7f0d0152;
        public static final int TextViewOfferWallTitle1=0x7f0d0197;
        public static final int TextViewOfferWallTitle2=0x7f0d0199;
        public static final int TextViewRatingComment=0x7f0d01a2;
        public static final int TextViewRatingIntro=0x7f0d01a0;
        public static final int TextViewTextViewerDetailContent=0x7f0d0153;
        public static final int TextViewTextViewerDetailMainTitle=0x7f0d0151;
        public static final int TextViewTextViewerMenuLanguages=0x7f0d015b;
        public static final int TextViewTextViewerMenuMainTitle=0x7f0d0159;
        public static final int TextViewVideoAd=0x7f0d021b;
        public static final int VideoViewVideoListVideo=0x7f0d021f;
        public static final int ViewPrePostAdIdle=0x7f0d019d;
        public static final int ViewPrePostAdNo=0x7f0d019f;
        public static final int ViewPrePostAdYes=0x7f0d019e;
        public static final int WebViewVideoList=0x7f0d021c;
    }
    public static final class layout {
        public static final int applist=0x7f030000;
        public static final int inapp_textviewer_detail=0x7f030022;
        public static final int inapp_textviewer_menu=0x7f030023;
        public static final int offerwall=0x7f030025;
        public static final int prepostad=0x7f030026;
        public static final int rating=0x7f030027;
        public static final int videoad=0x7f030057;
        public static final int videolist=0x7f030058;
        public static final int videolistvideo=0x7f030059;
    }
    public static final class raw {
        public static final int inapp_textviewer_jokes_animal_es=0x7f06006c;
        public static final int inapp_textviewer_jokes_animal_it=0x7f06006d;
        public static final int inapp_textviewer_jokes_car_de=0x7f06006e;
        public static final int inapp_textviewer_jokes_de=0x7f06006f;
        public static final int inapp_textviewer_jokes_en=0x7f060070;
        public static final int inapp_textviewer_jokes_es=0x7f060071;
        public static final int inapp_textviewer_jokes_it=0x7f060072;
        public static final int inapp_textviewer_jokes_job_de=0x7f060073;
        public static final int inapp_textviewer_jokes_job_es=0x7f060074;
        public static final int inapp_textviewer_jokes_military_de=0x7f060075;
        public static final int inapp_textviewer_jokes_military_en=0x7f060076;
        public static final int inapp_textviewer_jokes_misc_de=0x7f060077;
        public static final int inapp_textviewer_jokes_misc_en=0x7f060078;
        public static final int inapp_textviewer_jokes_misc_es=0x7f060079;
        public static final int inapp_textviewer_jokes_misc_it=0x7f06007a;
        public static final int inapp_textviewer_jokes_paradox_es=0x7f06007b;
        public static final int inapp_textviewer_jokes_paradox_it=0x7f06007c;
        public static final int inapp_textviewer_jokes_police_it=0x7f06007d;
        public static final int inapp_textviewer_jokes_puzzle_es=0x7f06007e;
        public static final int inapp_textviewer_jokes_school_es=0x7f06007f;
        public static final int inapp_textviewer_jokes_super_es=0x7f060080;
        public static final int inapp_textviewer_jokes_waiter_en=0x7f060081;
        public static final int inapp_textviewer_jokes_weather_en=0x7f060082;
        public static final int inapp_textviewer_jokes_what_en=0x7f060083;
        public static final int inapp_textviewer_knowledge_all_de=0x7f060084;
        public static final int inapp_textviewer_knowledge_all_en=0x7f060085;
        public static final int inapp_textviewer_knowledge_all_es=0x7f060086;
        public static final int inapp_textviewer_knowledge_all_it=0x7f060087;
        public static final int inapp_textviewer_knowledge_de=0x7f060088;
        public static final int inapp_textviewer_knowledge_en=0x7f060089;
        public static final int inapp_textviewer_knowledge_es=0x7f06008a;
        public static final int inapp_textviewer_knowledge_it=0x7f06008b;
    }
    public static final class string {
        public static final int all_no=0x7f070002;
        public static final int all_yes=0x7f070001;
        public static final int inapp_textviewer_category_jokes=0x7f070034;
        public static final int inapp_textviewer_category_knowledge=0x7f070036;
        public static final int inapp_textviewer_category_quotes=0x7f070035;
        public static final int inapp_textviewer_languages=0x7f070033;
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
    }
    public static final class style {
        public static final int Theme_Black_NoTitleBar_Fullscreen_NoAnimation=0x7f080000;
    }
}
