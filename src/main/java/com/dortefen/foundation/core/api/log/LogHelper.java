package com.dortefen.foundation.core.api.log;

import android.util.Log;

import java.util.IllegalFormatException;

/** Formatted log lines, written only while enabled. */
public final class LogHelper {

    private static final String TAG = "LogHelper";
    private static volatile boolean enabled = false;

    private LogHelper() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void v(String format, Object... args) {
        if (enabled) {
            Log.v(TAG, format(format, args));
        }
    }

    public static void d(String format, Object... args) {
        if (enabled) {
            Log.d(TAG, format(format, args));
        }
    }

    public static void i(String format, Object... args) {
        if (enabled) {
            Log.i(TAG, format(format, args));
        }
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    private static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
