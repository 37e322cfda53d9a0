package com.dortefen.foundation.core.log.util;

import com.dortefen.log.Logger;

/**
 * Log calls of the app's modules, passed on to {@link Logger}.
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void log(String msg, Object... args) {
        Logger.log(msg, args);
    }

    public static void logMessage(String msg) {
        Logger.log(msg);
    }

    public static void logTrace(String msg) {
        Logger.v(msg);
    }

    public static void v(String msg, Object... args) {
        Logger.v(msg, args);
    }

    public static void logFormat(String format, Object... args) {
        Logger.logFormat(format, args);
    }

    public static void formatDebug(String format, Object... args) {
        Logger.debugFormat(format, args);
    }

    public static void formatInfo(String format, Object... args) {
        Logger.infoFormat(format, args);
    }

    /** A message with its tag in front. */
    public static void tagInfo(String tag, String msg) {
        Logger.info(tag + " " + msg);
    }

    public static void info(String tag, String msg) {
        tagInfo(tag, msg);
    }

    /** A failure with the module's error code. */
    public static void logWithErrorCode(String msg, int errorCode) {
        Logger.warn(msg + " (code " + errorCode + ")");
    }

    public static void logError(String msg, Throwable t) {
        Logger.error(msg, t);
    }

    public static void error(String msg, Throwable t) {
        Logger.error(msg, t);
    }

    /** An error raised in the given object, named by its class. */
    public static void e(Object source, String msg, Throwable t) {
        Logger.error((source == null ? "" : source.getClass().getSimpleName() + " ") + msg, t);
    }
}
