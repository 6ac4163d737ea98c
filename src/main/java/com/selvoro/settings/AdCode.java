package com.selvoro.settings;

/**
 * Ad network ids of this app.
 */
public class AdCode {
	public static final String ADMOB_ID = "a1500000000000a";
	public static final String ADMOB_INTERSTITIAL = "a1500000000000b";
	public static final String ADCOLONY = "app0000000000000000";
	public static final String ADCOLONY_ZONE_ID = "vz0000000000000000";
	public static final String VUNGLE = "com.selvoro.talking.baum.TalkingOrk";
	public static final String VIEWSTER_PARTNER_ID = "0";
	public static final String VIEWSTER_GENRE = "kids";
	public static final String YUME_ADSERVERURL = "http://yume.appservice.example";
	public static final String YUME_DOMAINID = "0";
	public static final String YUME_QSPARAMS = "";

	/**
	 * Providers VideoAd must skip, as ",class name,class name,", commas at both ends.
	 */
	public static final String VIDEOAD_PROVIDER_BLACKLIST = ",";
}
