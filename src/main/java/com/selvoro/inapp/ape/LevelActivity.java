package com.selvoro.inapp.ape;

import android.app.Activity;

// bare: the members its callers use; its issue fills it in
public class LevelActivity extends Activity {
}
