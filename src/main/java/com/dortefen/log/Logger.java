package com.dortefen.log;

import androidx.annotation.Nullable;

import com.dortefen.log.util.LogDelegate;

public class Logger {

    private static LogDelegate logDelegate;
    private static boolean debugEnabled;

    public static void debug(String msg) {
        if (logDelegate != null) {
            logDelegate.debug(msg);
        } else if (debugEnabled) {
        }
    }

    /**
     * A delegate receives the throwable even if it is null. Without a delegate, a trace prints
     * only when debugging is on and the throwable is non-null.
     */
    public static void error(@Nullable Throwable errThrowable) {
        if (logDelegate != null) {
            logDelegate.error(errThrowable);
        } else if (debugEnabled && errThrowable != null) {
            errThrowable.printStackTrace();
        }
    }
}
