package app.im;

import com.dortefen.lego.clientlog.LegoLog;

import app.util2.ResourceUtils;

/** Client-log trace of the IM pages. */
public final class SimpleLog {

    private SimpleLog() {
    }

    /** keyValues holds alternating keys and values. */
    public static void trace(String pageType, String actionType, String... keyValues) {
        LegoLog.logEvent(ResourceUtils.getAppContext(), pageType, actionType, keyValues);
    }
}
