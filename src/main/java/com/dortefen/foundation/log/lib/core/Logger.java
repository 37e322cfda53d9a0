package com.dortefen.foundation.log.lib.core;

import android.util.Log;

import com.dortefen.foundation.log.lib.format.LogTag;
import com.dortefen.foundation.log.lib.printer.LogPrinter;

/** Sends log lines to the printers of the current LogConfig. */
public final class Logger {

    private static volatile LogConfig config = new LogConfig.Builder().build();

    private Logger() {
    }

    public static void init(LogConfig logConfig) {
        if (logConfig != null) {
            config = logConfig;
        }
    }

    public static boolean isDebug() {
        return config.isDebug();
    }

    /** Formats and prints a line at priority level (an android.util.Log priority). */
    public static void log(int level, LogTag tag, String template, Object... args) {
        LogConfig c = config;
        if (level < c.getLogLevel() || c.getPrinters().isEmpty()) {
            return;
        }
        String message = c.getFormatter().format(template, args);
        if (level >= c.getTraceLevel()) {
            message = message + '\n' + Log.getStackTraceString(new Throwable());
        }
        for (LogPrinter printer : c.getPrinters()) {
            printer.print(level, tag, message);
        }
    }

    public static void d(String tag, String template, Object... args) {
        log(Log.DEBUG, new LogTag(tag), template, args);
    }

    public static void i(String tag, String template, Object... args) {
        log(Log.INFO, new LogTag(tag), template, args);
    }

    public static void w(String tag, String template, Object... args) {
        log(Log.WARN, new LogTag(tag), template, args);
    }

    public static void e(String tag, String template, Object... args) {
        log(Log.ERROR, new LogTag(tag), template, args);
    }
}
