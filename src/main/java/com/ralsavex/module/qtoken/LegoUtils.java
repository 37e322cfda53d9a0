/*
 * Sends a client log event for a page and trace through LegoClientLog using the global context,
 * with extra metrics collected into a string map. A failed send is logged as a warning and not
 * thrown.
 */
package com.ralsavex.module.qtoken;

import com.dortefen.common.log.AppLogger;
import com.dortefen.lego.clientlog.LegoClientLog;

import app.core.util.context.ContextHolder;

import java.util.HashMap;

public class LegoUtils {

    private static HashMap<String, String> beforeTrace() {
        HashMap<String, String> hashMap = new HashMap<>();
        return hashMap;
    }


    private static void sendTrace(String page, String trace, HashMap<String, String> hashMap) {
        try {
            LegoClientLog.send( ContextHolder.INSTANCE.getContext(), page, trace, hashMap);
        } catch (Exception e) {
            AppLogger.warn("lego send trace error", e);
        }
    }

    /**
     * A trailing key without a value is dropped. For ("a","1","b") the loop runs only i=0, since i
     * must be below 2, so only a=1 is sent. A repeated key keeps its last value.
     */
    public static void trace(String page, String trace, String... metrics) {
        HashMap<String, String> hashMap = beforeTrace();
        if (metrics != null && metrics.length != 0) {
            // metrics are key/value pairs; empty keys or values are skipped
            for (int i = 0; i < metrics.length - 1; ) {
                String key = metrics[i];
                String value = metrics[i + 1];
                if (key != null && !key.isEmpty() && value != null && !value.isEmpty()) {
                    hashMap.put(key, value);
                }
                i += 2;
            }
        }
        sendTrace(page, trace, hashMap);
    }

}
