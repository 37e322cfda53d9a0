package com.ralsavex.hunter.analytics.trace;

import com.ralsavex.hunter.common.lego.LegoTracer;

/**
 * Sends a tracking event: page, action, then key/value pairs.
 */
public final class TraceUtil {

    private TraceUtil() {
    }

    public static void trace(String page, String action, String... params) {
        LegoTracer.traceParams(page, action, params);
    }
}
