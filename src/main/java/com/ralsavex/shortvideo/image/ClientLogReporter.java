package com.ralsavex.shortvideo.image;

import com.dortefen.lego.clientlog.LegoLog;

import app.lib.util.AppHolder;

/**
 * Sends a client log event (page, action, key, value, key, value...) with the app context.
 */
public final class ClientLogReporter {

    private ClientLogReporter() {
    }

    public static void logEvent(String page, String action, String... keyValues) {
        LegoLog.logEvent(AppHolder.app.getContext(), page, action, keyValues);
    }
}
