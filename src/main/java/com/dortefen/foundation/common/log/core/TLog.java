package com.dortefen.foundation.common.log.core;

import android.util.Log;

/** Short-form log. */
public final class TLog {

    private static final String TAG = "TLog";

    private TLog() {
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
