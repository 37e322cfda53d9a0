package com.dortefen.ralsavex.push.core;

import android.util.Log;

/**
 * Log facade of the push module. Debug and verbose lines are written only while
 * PushConfig.debugEnabled is set; info, warn and error lines are always written.
 */
public final class PushLog {

    private PushLog() {
    }

    public static void log(String msg) {
        debug(PushConfig.TAG, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        verbose(tag, msg);
    }

    public static void logInfo(String msg) {
        info(PushConfig.TAG, msg);
    }

    public static void logError(String tag, Throwable e) {
        error(tag, e);
    }

    public static void debug(String msg) {
        debug(PushConfig.TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (PushConfig.debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void verbose(String tag, String msg) {
        if (PushConfig.debugEnabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        info(PushConfig.TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, Throwable e) {
        Log.w(tag, e);
    }

    public static void error(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
