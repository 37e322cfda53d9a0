package com.ralsavex.shortvideo.tracking;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.shortvideo.image.ClientLogReporter;

/**
 * Thin forwarding layer over ClientLogReporter.logEvent.
 */
public class StatHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void reportEvent(String str, String str2) {
        // The event is logged only when no Robust patch takes the call. A patch that handles it
        // replaces the logging entirely.
        if (!PatchProxy.proxy(new Object[]{str, str2}, null, changeQuickRedirect, true, 34856, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            ClientLogReporter.logEvent(str, str2);
        }
    }

    public static void reportEventWithParams(String str, String str2, String... strArr) {
        if (!PatchProxy.proxy(new Object[]{str, str2, strArr}, null, changeQuickRedirect, true, 34857, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            ClientLogReporter.logEvent(str, str2, strArr);
        }
    }
}
