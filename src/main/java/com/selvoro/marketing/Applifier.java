package com.selvoro.marketing;

import android.app.Activity;

// bare: the members its callers use; its issue fills it in
public class Applifier extends Activity {
}
