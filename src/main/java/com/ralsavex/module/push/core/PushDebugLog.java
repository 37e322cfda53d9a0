/*
 * Writes debug-level and info-level push logs through Logger, prefixing each message with a shared
 * tag; each method first lets an installed patch take over.
 */
package com.ralsavex.module.push.core;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;

public class PushDebugLog {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Copied from PushConstants.logTag once, when this class initializes, so reassigning logTag
     * afterwards does not change this tag; assign tag directly instead.
     */
    public static String tag = PushConstants.logTag;

    public static void logDebug(@NonNull String debugLog){
        if (PatchProxy.proxy(new Object[]{debugLog}, null, changeQuickRedirect, true, 29449, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.debug("%s--%s", tag, debugLog);
    }

    public static void logInfo(@NonNull String info){
        if (PatchProxy.proxy(new Object[]{info}, null, changeQuickRedirect, true, 29450, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.info("%s--%s", tag, info);
    }

}
