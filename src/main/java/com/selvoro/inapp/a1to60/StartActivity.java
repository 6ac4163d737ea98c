package com.selvoro.inapp.a1to60;

import android.app.Activity;

// bare: the members its callers use; its issue fills it in
public class StartActivity extends Activity {
}
