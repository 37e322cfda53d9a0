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
     * eventDatas is key, value, key, value. An odd count, a null context or an empty pageType or
     * actionType drops the event silently. Null keys or values become "", and a repeated key keeps its
     * last value. ("a","1","b",null) gives {a=1, b=""}.
     */
    public static void logEvent(Context context, String pageType, String actionType, String... eventDatas) {
        if (context == null || TextUtils.isEmpty(pageType) || TextUtils.isEmpty(actionType)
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
        logEventWithMap(context, pageType, actionType, datas);
    }

    public static void logEventWithMap(Context context, String pageType, String actionType, Map<String, String> map) {
        // Uses "-" as the default label.
        logEventWithLabel(context, pageType, actionType, "-", map);
    }

    public static void logEventWithLabel(Context context, String pageType, String actionType, String label,
                                               Map<String, String> map) {
        dispatchEvent(context, pageType, actionType, label, map);
    }

    public static void dispatchEvent(Context context, String pageType, String actionType, String label,
                                       Map<String, String> map) {
        Lego.instance.logWithParams(pageType, actionType, label, map);
    }
}
