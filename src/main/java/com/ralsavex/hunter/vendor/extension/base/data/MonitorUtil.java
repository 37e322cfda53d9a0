package com.ralsavex.hunter.vendor.extension.base.data;

import android.util.Log;

/**
 * Counts monitoring events (e.g. image upload success) in the log.
 */
public final class MonitorUtil {

    private static final String TAG = "MonitorUtil";

    private MonitorUtil() {
    }

    public static void report(String monitor, String event) {
        Log.i(TAG, monitor + ":" + event);
    }
}
