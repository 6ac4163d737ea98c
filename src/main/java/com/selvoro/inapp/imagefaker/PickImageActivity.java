package com.selvoro.inapp.imagefaker;

import android.app.Activity;

// bare: the members its callers use; its issue fills it in
public class PickImageActivity extends Activity {
}
