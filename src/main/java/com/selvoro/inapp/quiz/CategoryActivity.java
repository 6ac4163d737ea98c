package com.selvoro.inapp.quiz;

import android.app.Activity;

// bare: the members its callers use; its issue fills it in
public class CategoryActivity extends Activity {
}
