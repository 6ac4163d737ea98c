// Stand-in for the YuMe video SDK (com.yume.android.sdk).
package com.yume.android.sdk;

public enum YuMeAdBlockType { PREROLL }
