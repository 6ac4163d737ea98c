package com.selvoro.inapp.slideshowviewer;

// bare: the members its callers use; its issue fills it in
public class Category {
	public Category(String category) {
	}

	public String getMainLink() {
		return "";
	}

	public boolean isBaseLink(String url) {
		return false;
	}

	public boolean isMainLink(String url) {
		return false;
	}
}
