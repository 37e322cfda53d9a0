package com.dortefen.commons.log;

import android.util.Log;

/** Debug log. */
public final class WLog {

    private WLog() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
