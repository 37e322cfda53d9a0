/*
 * Static logging front end that routes messages either to an installed LogDelegate or, when none
 * is set and debugging is on, to Android's Log under one tag. The level-named methods differ only
 * in the priority they pass to emit. emit drops the call when logging is off, splits off a
 * trailing Throwable, builds the text with compose and picks the sink. compose tries printf
 * formatting first and falls back to appending the arguments.
 */
package com.dortefen.log;

import android.util.Log;

import androidx.annotation.Nullable;

import com.dortefen.log.util.LogDelegate;

import java.util.IllegalFormatException;

public class Logger {

    private static final String TAG = "Logger";

    /**
     * Both switches are read on every call; isEnabled is true when either the delegate is set or
     * debugEnabled is true.
     */
    private static LogDelegate logDelegate;
    private static boolean debugEnabled;

    /**
     * A call with only a string binds here rather than to the varargs overload, so it skips emit
     * and its formatting.
     */
    public static void debug(String msg) {
        if (logDelegate != null) {
            logDelegate.debug(msg);
        } else if (debugEnabled) {
        }
    }

    /**
     * A lone Throwable binds here rather than to error(String, Object...). Without a delegate, the
     * trace reaches standard error only in debug mode, and a null throwable is then dropped.
     */
    public static void error(@Nullable Throwable errThrowable) {
        if (logDelegate != null) {
            logDelegate.error(errThrowable);
        } else if (debugEnabled && errThrowable != null) {
            errThrowable.printStackTrace();
        }
    }
    public static boolean isDebug() {
        return debugEnabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isEnabled() {
        return logDelegate != null || debugEnabled;
    }

    /** The level is the caller's own scale; anything passes while a delegate or debugging is on. */
    public static boolean isLoggable(int level) {
        return isEnabled();
    }

    // Verbose level.

    public static void v(String msg, Object... args) {
        emit(Log.VERBOSE, msg, args);
    }

    public static void verbose(String msg, Object... args) {
        emit(Log.VERBOSE, msg, args);
    }

    public static void verboseFormat(String format, Object... args) {
        emit(Log.VERBOSE, format, args);
    }

    public static void logV(String msg, Object... args) {
        emit(Log.VERBOSE, msg, args);
    }

    public static void traceMessage(String msg, Object... args) {
        emit(Log.VERBOSE, msg, args);
    }

    public static void traceFormat(String format, Object... args) {
        emit(Log.VERBOSE, format, args);
    }

    // Debug level.

    public static void d(String msg, Object... args) {
        emit(Log.DEBUG, msg, args);
    }

    public static void debug(String format, Object... args) {
        emit(Log.DEBUG, format, args);
    }

    public static void debugFormat(String format, Object... args) {
        emit(Log.DEBUG, format, args);
    }

    public static void formatDebug(String format, Object... args) {
        emit(Log.DEBUG, format, args);
    }

    public static void log(String msg, Object... args) {
        emit(Log.DEBUG, msg, args);
    }

    public static void logMessage(String msg, Object... args) {
        emit(Log.DEBUG, msg, args);
    }

    /**
     * A Throwable passed as obj becomes the trailing argument, so emit also logs its stack trace.
     */
    public static void logObject(String msg, Object obj) {
        emit(Log.DEBUG, msg, new Object[]{obj});
    }

    public static void logFormat(String format, Object... args) {
        emit(Log.DEBUG, format, args);
    }

    public static void logFormatted(String format, Object... args) {
        emit(Log.DEBUG, format, args);
    }

    public static void logf(String format, Object... args) {
        emit(Log.DEBUG, format, args);
    }

    public static void logKey(String format, Object... args) {
        emit(Log.DEBUG, format, args);
    }

    public static void f(String format, Object... args) {
        emit(Log.DEBUG, format, args);
    }

    public static void format(String format, Object... args) {
        emit(Log.DEBUG, format, args);
    }

    /**
     * Passes no arguments, so the message is used as is, and a null msg logs as the text null.
     */
    public static void print(String msg) {
        emit(Log.DEBUG, msg, null);
    }

    public static void printFormat(String format, Object... args) {
        emit(Log.DEBUG, format, args);
    }

    /** The format takes the tag as its first argument. */
    public static void printTagged(String format, String tag) {
        emit(Log.DEBUG, format, new Object[]{tag});
    }

    public static void pageTag(String msg) {
        emit(Log.DEBUG, msg, null);
    }

    // Info level.

    public static void i(String msg, Object... args) {
        emit(Log.INFO, msg, args);
    }

    public static void info(String msg, Object... args) {
        emit(Log.INFO, msg, args);
    }

    public static void infoFormat(String format, Object... args) {
        emit(Log.INFO, format, args);
    }

    public static void formatInfo(String format, Object... args) {
        emit(Log.INFO, format, args);
    }

    public static void logInfo(String msg, Object... args) {
        emit(Log.INFO, msg, args);
    }

    // Warning level: a trailing Throwable argument is logged with its trace.

    public static void w(String msg, Object... args) {
        emit(Log.WARN, msg, args);
    }

    public static void warn(String msg, Object... args) {
        emit(Log.WARN, msg, args);
    }

    public static void warnf(String format, Object... args) {
        emit(Log.WARN, format, args);
    }

    // Error level.

    public static void e(String msg, Object... args) {
        emit(Log.ERROR, msg, args);
    }

    public static void error(String msg, Object... args) {
        emit(Log.ERROR, msg, args);
    }

    public static void logError(String msg, Object... args) {
        emit(Log.ERROR, msg, args);
    }

    public static void logException(String msg, Object... args) {
        emit(Log.ERROR, msg, args);
    }

    private static void emit(int priority, String msg, Object[] args) {
        // Returning here first means no formatting work is done while logging is off.
        if (!isEnabled()) {
            return;
        }
        Throwable throwable = null;
        // Only the last argument is checked: for args {5, ex} the exception is picked, and for
        // {ex, 5} none is.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            throwable = (Throwable) args[args.length - 1];
        }
        String text = compose(msg, args);
        if (logDelegate != null) {
            // Every priority is sent to the delegate's debug method; only the throwable goes to
            // its error method.
            logDelegate.debug(text);
            if (throwable != null) {
                logDelegate.error(throwable);
            }
        } else {
            // Without a delegate, emit got past isEnabled only because debugEnabled is true.
            Log.println(priority, TAG, throwable == null ? text : text + '\n' + Log.getStackTraceString(throwable));
        }
    }

    /** Formats printf-style; arguments the message has no place for are appended. */
    private static String compose(String msg, Object[] args) {
        // String.valueOf turns a null msg into the text null instead of failing.
        String text = String.valueOf(msg);
        if (args == null || args.length == 0) {
            return text;
        }
        try {
            // String.format ignores arguments beyond the placeholders, so a trailing Throwable is
            // then left out of the text.
            String formatted = String.format(text, args);
            // An unchanged result means the message had no placeholders. For example,
            // compose("done", {5}) gives "done" here and "done 5" after the append below, while
            // compose("size %d", {5}) returns "size 5".
            if (!formatted.equals(text)) {
                return formatted;
            }
        } catch (IllegalFormatException ignored) {
            // not a format: fall through and append the arguments
        }
        StringBuilder sb = new StringBuilder(text);
        // A Throwable argument contributes only its toString here; emit adds the stack trace
        // separately.
        for (Object arg : args) {
            sb.append(' ').append(arg instanceof Throwable ? arg.toString() : String.valueOf(arg));
        }
        return sb.toString();
    }
}
