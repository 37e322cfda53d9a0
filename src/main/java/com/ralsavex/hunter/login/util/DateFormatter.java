/*
 * Formats a millisecond timestamp with a pattern the caller supplies, using the default time zone
 * and locale from Calendar.getInstance(). If the pattern is rejected, it returns an empty string.
 */
package com.ralsavex.hunter.login.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * date format helper
 *
 */
public class DateFormatter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String formatTime(long timestamp, String format) {
        Object[] objArr = {Long.valueOf(timestamp), format};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Long.TYPE;
        Class cls2 = String.class;
        // If an installed patch redirect supports this call, its result is returned and the body
        // below does not run.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 7768, new Class[]{cls, cls2}, cls2);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        SimpleDateFormat dateFormat;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        // A null or invalid pattern, such as one using the letter q, makes the SimpleDateFormat
        // constructor throw; the exception is printed and "" is returned instead of propagating.
        try {
            dateFormat = new SimpleDateFormat(format);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return dateFormat.format(calendar.getTime());
    }
}
