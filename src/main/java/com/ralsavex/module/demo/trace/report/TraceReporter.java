package com.ralsavex.module.demo.trace.report;

import android.content.Context;

import com.dortefen.lego.clientlog.LegoLog;
import com.ralsavex.module.demo.trace.PageTraceConfig;

import app.util2.UtilsRegistry;

/**
 * Reports start-up timing traces as Lego events, tagged with the traced pages once bound.
 */
public final class TraceReporter {

    private static volatile PageTraceConfig config;

    private TraceReporter() {
    }

    /** The pages the traces are about; null leaves the events untagged. */
    public static void bind(PageTraceConfig traceConfig) {
        config = traceConfig;
    }

    /** One key/value trace under pageType and action. */
    public static void report(String pageType, String action, String key, String value) {
        Context context = UtilsRegistry.resourceProvider.getAppContext();
        if (context == null) {
            return;
        }
        PageTraceConfig bound = config;
        if (bound == null) {
            LegoLog.logEvent(context, pageType, action, key, value);
        } else {
            LegoLog.logEvent(context, pageType, action, key, value,
                    "firstPage", bound.getFirstPageName(), "secondPage", bound.getSecondPageName());
        }
    }
}
