/*
 * Sends a named socket event with string key/value pairs to the LegoLog client log. Malformed
 * calls and any exception are silently dropped.
 */
package com.ralsavex.im.module;

import com.dortefen.lego.clientlog.LegoLog;

import app.chat.ChatSdk;

import java.util.HashMap;

public class SocketEventLogger {
    public static void logEvent(String ctx, String eventKey, String...kv) {
        try {
            if (ctx == null || eventKey == null) {
                return;
            }
            // An odd count drops the whole event. Nulls become empty strings, and a repeated key
            // keeps its last value: ("a","1","a",null) logs a as empty.
            if (kv.length % 2 != 0) {
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            for (int i=0;i<kv.length -1;i+=2) {
                String key = kv[i];
                String value = kv[i + 1];
                if (key == null) {
                    key = "";
                }
                if (value == null) {
                    value = "";
                }
                map.put(key, value);
            }
            LegoLog.logEventWithMap(ChatSdk.getContext(), ctx, eventKey, map);
        } catch (Exception e) {

        }
    }
}
