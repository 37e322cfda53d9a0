package com.ralsavex.hunter.stat.trace;

import com.ralsavex.hunter.common.lego.LegoTracer;

/**
 * Sends a tracking event: page, action, then key/value pairs.
 */
public final class Tracker {

    private Tracker() {
    }

    public static void trace(String page, String action, String... params) {
        LegoTracer.traceParams(page, action, params);
    }
}
