package com.selvoro.inapp.textviewer;

import android.content.Context;

// bare: the members its callers use; its issue fills it in
public class Category {
	public Category(Context context, String category) {
	}

	public String getTitle() {
		return "";
	}

	public String getCategory() {
		return "";
	}

	public void readCategory(String language) {
	}

	public String[] getCategoryTitle() {
		return new String[0];
	}

	public String getCategoryValue(int index) {
		return "";
	}
}
