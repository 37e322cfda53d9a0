/*
 * Converts strings to numbers without throwing. toInt falls back to 0, and toLong to the default
 * the caller passes, when the text is null, empty or not parseable.
 */
package com.ralsavex.hunter.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description:解析类工具
 */
public final class ParseUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int toInt(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 10500, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        int intValue = 0;
        // Null and empty text return 0 without parsing or printing a trace.
        if (text == null || text.length() == 0) {
            return intValue;
        }
        try {
            intValue = Integer.parseInt(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intValue;
    }

    public static long toLong(String text, long defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, new Long(defaultValue)}, null, changeQuickRedirect, true, 10499, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        if (text == null || text.length() == 0) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text);
        } catch (Exception e) {
            // Text such as "1.5" fails Long.parseLong, prints the trace and yields defaultValue.
            e.printStackTrace();
            return defaultValue;
        }
    }
}
