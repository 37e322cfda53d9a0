package com.ralsavex.base.preview;

import com.dortefen.lego.clientlog.LegoLog;

import app.common.util.ServiceLocator;

/**
 * Tracking of the media preview pages: one event per call, with optional key, value pairs.
 */
public final class PreviewTracker {

    private PreviewTracker() {
    }

    /** Logs action on pageType; params are read as key, value pairs. */
    public static void track(String pageType, String action, String... params) {
        LegoLog.logEvent(ServiceLocator.app().getContext(), pageType, action, params);
    }
}
