package com.selvoro.inapp.textviewer;

import android.content.Context;

// bare: the members its callers use; its issue fills it in
public class Language {
	public Language(Context context, String category) {
	}

	public String[] getAvailableLanguages() {
		return new String[0];
	}

	public String getLanguagesReadable(String language) {
		return language;
	}

	public static void setLanguage(String language) {
	}

	public static String getLanguage() {
		return "";
	}
}
