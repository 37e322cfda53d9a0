/*
 * Routes push errors and events to an optional, process-wide PushCallback and also writes errors
 * and paired events to Logger; no callback is reached until one is assigned to the static field.
 */
package com.ralsavex.module.push.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class PushLogger {
    /**
     * Shared by all callers. While it is null, errors and paired events are only logged, and
     * reportEvent drops its events entirely.
     */
    public static PushCallback callback;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void logError(String error, Throwable e) {
        if (PatchProxy.proxy(new Object[]{error, e}, null, changeQuickRedirect, true, 29445, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if(callback != null){
            callback.onError(error, e);
        }
        Logger.warn(PushDebugLog.tag + error, e);
    }

    public static void reportEventPairs(String actionType, String... kvs){
        if (PatchProxy.proxy(new Object[]{actionType, kvs}, null, changeQuickRedirect, true, 29446, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if(callback != null && kvs != null){
            Map<String, String> params = new HashMap<>();
            // Reads kvs as key/value pairs. A trailing unpaired key is dropped and pairs with a
            // null side are skipped, so ("a","1","b",null,"c") yields {a=1}; for a repeated key
            // the later value wins.
            for (int i = 0; i < kvs.length - 1; i+=2) {
                String k = kvs[i];
                String v = kvs[i+1];
                if(k != null && v != null){
                    params.put(k, v);
                }
            }
            callback.onEvent(actionType, params);
        }
        // log for debug
        Logger.info(PushDebugLog.tag + "actionType = %s, kvs = %s", actionType, Arrays.toString(kvs));
    }

    public static void reportEvent(String actionType, Map<String, String> params){
        if (PatchProxy.proxy(new Object[]{actionType, params}, null, changeQuickRedirect, true, 29447, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if(callback != null){
            callback.onEvent(actionType, params);
        }
    }
}
