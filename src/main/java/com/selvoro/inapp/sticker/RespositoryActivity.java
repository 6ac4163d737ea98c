package com.selvoro.inapp.sticker;

import android.app.Activity;

// bare: the members its callers use; its issue fills it in
public class RespositoryActivity extends Activity {
}
