package com.dortefen.common.utils.log.core;

import android.util.Log;

/** Logging of the check app, configured once by init. */
public final class LogUtil {

    private static volatile LogConfig config = new LogConfig.Builder().build();

    private LogUtil() {
    }

    public static void init(LogConfig logConfig) {
        if (logConfig != null) {
            config = logConfig;
        }
    }

    public static boolean isDebug() {
        return config.debug;
    }

    public static void log(int priority, String tag, String message) {
        LogConfig c = config;
        if (c.printer != null && priority >= c.printLevel) {
            c.printer.print(priority, tag, message);
        }
        if (c.writer != null && priority >= c.writeLevel) {
            c.writer.write(priority, tag, message);
        }
    }

    public static void d(String tag, String message) {
        log(Log.DEBUG, tag, message);
    }

    public static void i(String tag, String message) {
        log(Log.INFO, tag, message);
    }

    public static void w(String tag, String message) {
        log(Log.WARN, tag, message);
    }

    public static void e(String tag, String message) {
        log(Log.ERROR, tag, message);
    }
}
