package com.selvoro.settings;

/**
 * The targeted user of the ad networks.
 */
public class User {
	public static final int AGE = 10;

	public static boolean isMale() {
		return true;
	}
}
