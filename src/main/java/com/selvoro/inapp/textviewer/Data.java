package com.selvoro.inapp.textviewer;

import android.content.Context;

// bare: the members its callers use; its issue fills it in
public class Data {
	public Data(Context context, String category, String subCategory, String language) {
	}

	public String getNext() {
		return "";
	}

	public String getPrev() {
		return "";
	}

	public void saveCurrentPosition() {
	}
}
