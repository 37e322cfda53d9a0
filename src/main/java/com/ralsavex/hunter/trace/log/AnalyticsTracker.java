package com.ralsavex.hunter.trace.log;

import app.report.StatReporter;

/**
 * Reports an analytics event: a page, an action and key, value, key, value... parameters.
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void trace(String page, String action, String... keyValues) {
        StatReporter.trace(page, action, keyValues);
    }

    public static void track(String page, String action, String... keyValues) {
        StatReporter.trace(page, action, keyValues);
    }
}
