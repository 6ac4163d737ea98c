package com.selvoro.inapp.matchsimilar;

import android.app.Activity;

// bare: the members its callers use; its issue fills it in
public class CategoryActivity extends Activity {
}
