/*
 * Sends short-video tracking events to ClientLogReporter.logEvent, with or without extra key-value
 * strings, unless a registered patch handles the call first.
 */
package com.ralsavex.shortvideo.tracking;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.shortvideo.image.ClientLogReporter;

public class StatHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportEvent(String page, String action) {
        // The report is skipped only when a patch supports this call.
        if (!PatchProxy.proxy(new Object[]{page, action}, null, changeQuickRedirect, true, 34856, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            ClientLogReporter.logEvent(page, action);
        }
    }

    /**
     * keyValues arrives as an array, which may be empty, and is passed to the reporter in the
     * order the caller gave.
     */
    public static void reportEventWithParams(String page, String action, String... keyValues) {
        if (!PatchProxy.proxy(new Object[]{page, action, keyValues}, null, changeQuickRedirect, true, 34857, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            ClientLogReporter.logEvent(page, action, keyValues);
        }
    }
}
