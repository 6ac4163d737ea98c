package com.selvoro.util;

/**
 * Links to the app store.
 */
public class Store {
	private static final String PUBLISHER = "Sample Studio";
	private static final String PREMIUM_SUFFIX = ".premium";

	/**
	 * Product page of packageId; campaign names the place in the app that links there.
	 */
	public static String getProductLink(String packageId, String campaign) {
		return "market://details?id=" + packageId + "&referrer=utm_source%3D" + campaign;
	}

	public static String getPublisherLink() {
		return "market://search?q=pub:\"" + PUBLISHER + "\"";
	}

	/**
	 * The premium (ad-free) edition of packageName.
	 */
	public static String getPremiumPackageId(String packageName) {
		return getBasePackageId(packageName) + PREMIUM_SUFFIX;
	}

	/**
	 * The free edition's package id from a package name, premium or not, with surrounding white
	 * space removed.
	 */
	public static String getBasePackageId(String packageName) {
		String packageId = packageName.trim();
		if (packageId.endsWith(PREMIUM_SUFFIX)) {
			packageId = packageId.substring(0, packageId.length() - PREMIUM_SUFFIX.length());
		}
		return packageId;
	}
}
