package framework.base.common.log.api;

import android.util.Log;

/** Shared logger. */
public final class LoggerHolder {

    public static final TagLogger logger = new TagLogger();

    private LoggerHolder() {
    }

    public static final class TagLogger {
        private TagLogger() {
        }

        public void log(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
