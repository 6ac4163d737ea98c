package com.selvoro.inapp.memory;

import android.app.Activity;

// bare: the members its callers use; its issue fills it in
public class StartActivity extends Activity {
}
