package com.selvoro.inapp.slideshowviewer;

import android.net.Uri;

import java.util.Locale;

/**
 * A slideshow category (Shop1, Space1, Comic1) on the maker's host: its main page lists the
 * category's slideshows, and every page under the base path belongs to the viewer.
 */
public class Category {
	private static final String BASE = ".appmaker.example/android/content/slideshowviewer/";

	private final String mainLink;

	public Category(String category) {
		mainLink = "http://slideshowviewer.android" + BASE + "list.pl?category=" + category;
	}

	public String getMainLink() {
		return mainLink;
	}

	public boolean isBaseLink(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		String path = uri.getEncodedPath();
		if (scheme == null || host == null || path == null) {
			return false;
		}
		scheme = scheme.toLowerCase(Locale.US);
		if (!scheme.equals("http") && !scheme.equals("https")) {
			return false;
		}
		int slash = BASE.indexOf('/');
		return host.toLowerCase(Locale.US).endsWith(BASE.substring(0, slash))
				&& path.toLowerCase(Locale.US).startsWith(BASE.substring(slash));
	}

	public boolean isMainLink(String url) {
		return url.toLowerCase(Locale.US).startsWith(mainLink.toLowerCase(Locale.US));
	}
}
