package app.error;

import com.dortefen.log.Logger;

import webview.offline.WebOfflineConfig;

/**
 * Reports errors of the offline web resource module through the app's {@link Logger}, tagged with
 * the module's base path once init has run.
 */
public final class ErrorReporter {

    private static final ErrorReporter INSTANCE = new ErrorReporter();

    private static volatile String basePath = "";

    private ErrorReporter() {
    }

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public static ErrorReporter get() {
        return INSTANCE;
    }

    public static void init(WebOfflineConfig config) {
        basePath = config.getBasePath();
    }

    public void report(String msg, Throwable t) {
        Logger.error("[webres " + basePath + "] " + msg, t);
    }
}
