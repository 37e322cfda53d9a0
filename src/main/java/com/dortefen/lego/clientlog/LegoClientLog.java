package com.dortefen.lego.clientlog;

import android.content.Context;

import java.util.Map;

/** Client-log entry point: trace events with key/value pairs or a ready map. */
public final class LegoClientLog {

    private LegoClientLog() {
    }

    /** keyValues holds alternating keys and values. */
    public static void trace(Context context, String pageType, String actionType, String... keyValues) {
        LegoLog.logEvent(context, pageType, actionType, keyValues);
    }

    public static void send(Context context, String pageType, String actionType, Map<String, String> params) {
        LegoLog.logEventWithMap(context, pageType, actionType, params);
    }
}
