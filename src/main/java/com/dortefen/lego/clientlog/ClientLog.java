package com.dortefen.lego.clientlog;

import android.content.Context;

/** Client-log entry point used by the login throttle. */
public final class ClientLog {

    private ClientLog() {
    }

    /** keyValues holds alternating keys and values. */
    public static void trace(Context context, String pageType, String actionType, String... keyValues) {
        LegoLog.logEvent(context, pageType, actionType, keyValues);
    }
}
