package com.ralsavex.hunter.common.util;

import android.util.Log;

/**
 * Records a caught exception that the user does not need to see.
 */
public final class ExceptionReporter {

    private static final String TAG = "ExceptionReporter";

    private ExceptionReporter() {
    }

    public static void report(String message, Throwable e) {
        Log.w(TAG, message, e);
    }
}
