package com.dortefen.common.utils.log.printer;

import android.util.Log;

/** Prints log lines to logcat. */
public class DebugLogPrinter {

    public void print(int priority, String tag, String message) {
        Log.println(priority, tag, String.valueOf(message));
    }
}
