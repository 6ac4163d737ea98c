package com.selvoro.inapp.slidingpuzzle;

import android.app.Activity;

// bare: the members its callers use; its issue fills it in
public class SlidingPuzzleActivity extends Activity {
}
