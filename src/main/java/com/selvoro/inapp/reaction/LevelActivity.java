package com.selvoro.inapp.reaction;

import android.app.Activity;

// bare: the members its callers use; its issue fills it in
public class LevelActivity extends Activity {
}
