package com.ralsavex.hunter.module.floatwindow.util;

import com.dortefen.lego.clientlog.LegoClientLog;

import lib.base.util.core.common.CollectionUtils;

/**
 * Reports the floating-window actions the user completes.
 */
public class ActionReporter {

    private static final ActionReporter INSTANCE = new ActionReporter();

    private ActionReporter() {
    }

    public static ActionReporter getInstance() {
        return INSTANCE;
    }

    /** Reports that the user authorized from the floating window. */
    public void report() {
        LegoClientLog.trace(CollectionUtils.app.getApplicationContext(), "floatWindow", "authorizeSuccess");
    }
}
