package com.dortefen.lib.base.log.core;

import android.util.Log;

import java.util.IllegalFormatException;

/** Module log: formatted debug lines and errors. */
public final class LOGGER {

    private static final String TAG = "LOGGER";

    private LOGGER() {
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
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
