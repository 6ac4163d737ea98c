package com.selvoro.inapp.textviewer;

import android.content.Context;

/**
 * A text category (jokes, knowledge) and, per language, its sub-categories. The raw file
 * inapp_textviewer_<category>_<language> holds one sub-category a line as "value|title".
 */
public class Category {
	private final Context context;
	private final String category;
	private String[] titles = new String[0];
	private String[] values = new String[0];

	public Category(Context context, String category) {
		this.context = context;
		this.category = category;
	}

	/** The category's name from the string inapp_textviewer_category_<category> */
	public String getTitle() {
		return context.getString(context.getResources().getIdentifier("inapp_textviewer_category_" + category, "string", context.getPackageName()));
	}

	public String getCategory() {
		return category;
	}

	public void readCategory(String language) {
		String[] lines = Data.read(context, "inapp_textviewer_" + category + "_" + language);
		titles = new String[lines.length];
		values = new String[lines.length];
		for (int i = 0; i < lines.length; i++) {
			int separator = lines[i].indexOf('|');
			values[i] = lines[i].substring(0, separator);
			titles[i] = lines[i].substring(separator + 1);
		}
	}

	public String[] getCategoryTitle() {
		return titles;
	}

	public String getCategoryValue(int index) {
		return values[index];
	}
}
