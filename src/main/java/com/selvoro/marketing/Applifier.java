package com.selvoro.marketing;

/**
 * Video-ad provider. Its videos are named and played the same way as BrightRoll's; only the ad
 * server differs.
 */
public class Applifier extends BrightRoll {
	private static final String URL_AD = "http://applifier.appservice.example/android/ad/videoad/applifier.pl";

	@Override
	String getAdUrl() {
		return URL_AD;
	}
}
