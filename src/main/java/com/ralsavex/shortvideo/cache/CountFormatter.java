/*
 * Formats a count for display: values of ten thousand or more become a one-decimal number of
 * ten-thousands followed by 万, and smaller values are returned unchanged. The int overload
 * converts its argument to a string and uses the string overload.
 */
package com.ralsavex.shortvideo.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.common.util.ServiceLocator;

public class CountFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatCount(int i) {
        // If a registered patch supports this call, its result replaces the method body; the
        // string overload has the same guard.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 33928, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return formatCount(String.valueOf(i));
    }

    public static String formatCount(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 33927, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Blank input, judged by the shared string utility, gives an empty string.
        if (ServiceLocator.stringUtil().isEmpty(str, true)) {
            return "";
        }
        float f;
        try {
            f = Float.parseFloat(str);
        } catch (Exception e) {
            // Text that does not parse as a number also gives an empty string rather than an
            // exception.
            e.printStackTrace();
            return "";
        }
        if (f >= 10000.0f) {
            // Example: 25000 gives 2.5; adding 0.005 gives 2.505; multiplying by 100 and
            // truncating gives 250; dividing by 100 gives 2.5, so the result is "2.5万".
            return String.format("%.1f", Float.valueOf(((int) (((float) ((f / 10000.0f) + 0.005d)) * 100.0f)) / 100.0f)) + "万";
        }
        // The original text is returned, not the parsed float, so "9999" and "12.50" come back
        // exactly as written.
        return str;
    }
}
