package com.dortefen.common.log;

import com.dortefen.log.Logger;

/**
 * The app's log calls, passed on to {@link Logger} while logging is enabled.
 */
public final class AppLogger {

    private static volatile boolean logEnabled = true;

    private AppLogger() {
    }

    /** Turns the app's log calls on or off; the data pool flag is the analytics pool's own. */
    public static void setLogEnable(boolean enable, boolean dataPoolLogEnable) {
        logEnabled = enable;
    }

    /** The tag for a class: its simple name. */
    public static String getTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static void log(String msg, Object... args) {
        if (logEnabled) {
            Logger.log(msg, args);
        }
    }

    public static void debug(String msg, Object... args) {
        if (logEnabled) {
            Logger.debug(msg, args);
        }
    }

    public static void info(String msg, Object... args) {
        if (logEnabled) {
            Logger.info(msg, args);
        }
    }

    public static void verbose(String msg, Object... args) {
        if (logEnabled) {
            Logger.verbose(msg, args);
        }
    }

    public static void d(String msg, Object... args) {
        if (logEnabled) {
            Logger.d(msg, args);
        }
    }

    public static void error(String msg, Object... args) {
        if (logEnabled) {
            Logger.error(msg, args);
        }
    }

    public static void verboseFormat(String msg, Object... args) {
        if (logEnabled) {
            Logger.verboseFormat(msg, args);
        }
    }

    public static void logFormat(String msg, Object... args) {
        if (logEnabled) {
            Logger.logFormat(msg, args);
        }
    }

    public static void warn(String msg, Object... args) {
        if (logEnabled) {
            Logger.warn(msg, args);
        }
    }

    public static void w(String msg, Object... args) {
        if (logEnabled) {
            Logger.w(msg, args);
        }
    }
}
