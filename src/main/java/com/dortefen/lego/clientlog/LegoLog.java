package com.dortefen.lego.clientlog;

import android.content.Context;
import android.text.TextUtils;

import com.dortefen.common.log.AppLogger;

import lego.client.Lego;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class LegoLog {
    private final static String TAG = AppLogger.getTag(LegoLog.class);

    /**
     * eventDatas is key, value, key, value. An odd count, a null context or an empty second or
     * subTag drops the event silently. Null keys or values become "", and a repeated key keeps its
     * last value. ("a","1","b",null) gives {a=1, b=""}.
     */
    public static void logEvent(Context context, String second, String subTag, String... eventDatas) {
        if (context == null || TextUtils.isEmpty(second) || TextUtils.isEmpty(subTag)
                || eventDatas.length % 2 != 0) {
            return;
        }

        HashMap<String, String> datas = new HashMap<String, String>();

        // eventDatas holds alternating key/value pairs
        for (int i = 0; i < eventDatas.length - 1; i += 2) {
            String key = eventDatas[i];
            String value = eventDatas[i + 1];
            if (key == null) {
                key = "";
            }
            if (value == null) {
                value = "";
            }
            datas.put(key, value);
        }
        logEventWithMap(context, second, subTag, datas);
    }

    public static void logEventWithMap(Context context, String second, String subTag, Map<String, String> map) {
        // Uses "-" as the default separator.
        logEventWithSeparator(context, second, subTag, "-", map);
    }

    public static void logEventWithSeparator(Context context, String second, String subTag, String separator,
                                               Map<String, String> map) {
        dispatchEvent(context, second, subTag, separator, map);
    }

    public static void dispatchEvent(Context context, String second, String subTag, String separator,
                                       Map<String, String> map) {
        Lego.instance.logWithParams(second, subTag, separator, map);
    }
}
