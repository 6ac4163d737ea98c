package com.selvoro.inapp.textviewer;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The languages a category has data in, and the language chosen for all categories. A chosen
 * language the category lacks gives way to the device's language, else to the category's first
 * (English comes first).
 */
public class Language {
	/** Every language a data file may be written in, English first */
	private static final String[] LANGUAGES = { "en", "de", "es", "it" };
	private static String language;

	private final String[] availableLanguages;

	public Language(Context context, String category) {
		ArrayList<String> available = new ArrayList<String>();
		for (String lang : LANGUAGES) {
			if (context.getResources().getIdentifier("inapp_textviewer_" + category + "_" + lang, "raw", context.getPackageName()) != 0) {
				available.add(lang);
			}
		}
		availableLanguages = available.toArray(new String[available.size()]);
		if (!available.contains(language) && !available.isEmpty()) {
			String device = Locale.getDefault().getLanguage();
			language = available.contains(device) ? device : available.get(0);
		}
	}

	public String[] getAvailableLanguages() {
		return availableLanguages;
	}

	/** The language's name in itself, e.g. "Deutsch" for "de" */
	public String getLanguagesReadable(String language) {
		Locale locale = new Locale(language);
		String name = locale.getDisplayLanguage(locale);
		return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
	}

	public static void setLanguage(String language) {
		Language.language = language;
	}

	public static String getLanguage() {
		return language;
	}
}
