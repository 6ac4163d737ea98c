// Stand-in for the YuMe video SDK (com.yume.android.sdk).
package com.yume.android.sdk;

public class YuMeException extends Exception {
    public YuMeException(String message) {
        super(message);
    }
}
