package com.selvoro.inapp.duelreaction;

import android.app.Activity;

// bare: the members its callers use; its issue fills it in
public class DuelReactionActivity extends Activity {
}
