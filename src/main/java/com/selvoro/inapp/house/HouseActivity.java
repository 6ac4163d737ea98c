package com.selvoro.inapp.house;

import android.app.Activity;

// bare: the members its callers use; its issue fills it in
public class HouseActivity extends Activity {
}
