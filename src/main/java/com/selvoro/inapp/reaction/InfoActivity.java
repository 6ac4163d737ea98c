package com.selvoro.inapp.reaction;

import android.app.Activity;
import android.os.Bundle;

/**
 * Info screen of the reaction game: the rules. Back closes it.
 */
public class InfoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapp_reaction_info);
	}
}
