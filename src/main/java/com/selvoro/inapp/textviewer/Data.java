package com.selvoro.inapp.textviewer;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The entries of one sub-category in one language, read from the raw file
 * inapp_textviewer_<category>_<sub-category>_<language> (one entry a line). Stepping wraps
 * around at both ends; the position shown last is kept per file and shown first next time.
 */
public class Data {
	private static final String PREFERENCES = "inapp_textviewer";

	private final SharedPreferences preferences;
	private final String name;
	private final String[] entries;
	private int position;

	public Data(Context context, String category, String subCategory, String language) {
		name = "inapp_textviewer_" + category + "_" + subCategory + "_" + language;
		entries = read(context, name);
		preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
		// One before the saved entry, so the first getNext shows it again.
		position = preferences.getInt(name, 0) - 1;
	}

	public String getNext() {
		position = (position + 1) % entries.length;
		return entries[position];
	}

	public String getPrev() {
		position = (position + entries.length - 1) % entries.length;
		return entries[position];
	}

	public void saveCurrentPosition() {
		preferences.edit().putInt(name, position).commit();
	}

	/** The non-empty lines of a raw text file (UTF-8) */
	static String[] read(Context context, String name) {
		ArrayList<String> lines = new ArrayList<String>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(
					context.getResources().getIdentifier(name, "raw", context.getPackageName())), "UTF-8"));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.length() > 0) {
					lines.add(line);
				}
			}
			reader.close();
		} catch (IOException e) {
			// what was read so far is kept
		}
		return lines.toArray(new String[lines.size()]);
	}
}
