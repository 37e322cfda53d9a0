package com.dortefen.foundation.core.log.common;

import android.util.Log;

import java.util.IllegalFormatException;

/** Logs String.format messages. */
public final class FormatLogger {

    private static final String TAG = "FormatLogger";

    private FormatLogger() {
    }

    public static void logFormat(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
