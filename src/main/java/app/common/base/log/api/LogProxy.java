package app.common.base.log.api;

import android.util.Log;

/** Shared logger. */
public final class LogProxy {

    public static final ThrowableLogger logger = new ThrowableLogger();

    private LogProxy() {
    }

    public static final class ThrowableLogger {
        private static final String TAG = "LogProxy";

        private ThrowableLogger() {
        }

        public void log(String msg, Throwable throwable) {
            Log.w(TAG, String.valueOf(msg), throwable);
        }
    }
}
