package lib.common.base.apm.log;

import android.util.Log;

import java.util.IllegalFormatException;

/** Log of the client-log service. */
public final class LegoLog {

    private LegoLog() {
    }

    public static String tag(Class<?> clazz) {
        return "Lego-" + clazz.getSimpleName();
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(Throwable t, String tag, String msg) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void error(Throwable t, String tag, String msg) {
        Log.e(tag, String.valueOf(msg), t);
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
