/*
 * Turns a past timestamp in milliseconds into a relative phrase. It takes the distance from the
 * current clock and picks the largest unit that fits, from minutes up to years. The whole count of
 * that unit is then filled into a string resource.
 */
package com.ralsavex.uilib.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.R;

import app.util2.UtilsRegistry;

/**
 * 时间格式化帮助类,格式化相对时间
 *
 */
public class TimeAgoUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 按符合直觉的格式进行格式化
     * @param timeMillis
     * @return
     */
    public static String formatTimeAgo(long timeMillis) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{timeMillis}, null, changeQuickRedirect, true, 39400, new Class[]{Long.TYPE}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Positive for past times; a timestamp in the future gives a negative value and falls into
        // the first branch.
        long diff = System.currentTimeMillis() - timeMillis;

        String r = "";
        long minute = 1000L * 60;
        long hour = minute * 60;
        long day = hour * 24;
        // Months are fixed at 30 days and years at 365, so an age of 360 to 364 days reads as 12
        // months.
        long month = day * 30;
        long year = day * 365;
        // diff < 0 的情况下，直接按 “近期”呈现
        if (diff < 0) {
            r = UtilsRegistry.resUtil.getString(R.string.recently);
        } else if (diff < minute) {
            r = UtilsRegistry.resUtil.getString(R.string.recently);
        } else if (diff < hour) {//minutes
            // Integer division truncates: 119 seconds gives 1 minute.
            int v = (int) (diff / 1000 / 60);
            r = UtilsRegistry.resUtil.getFormattedString(R.string.several_minutes_ago, v);
        } else if (diff < day) {//hour
            // Example: 90 minutes gives 1 hour.
            int v = (int) (diff / 1000 / 60 / 60);
            r = UtilsRegistry.resUtil.getFormattedString(R.string.several_hours_ago, v);
        } else if (diff < month) {
            int v = (int) (diff / 1000 / 60 / 60 / 24);
            r = UtilsRegistry.resUtil.getFormattedString(R.string.several_days_ago, v);
        } else if (diff < year) {
            // Example: 45 days is past one 30-day month and gives 1 month.
            int v = (int) (diff / 1000 / 60 / 60 / 24 / 30);
            r = UtilsRegistry.resUtil.getFormattedString(R.string.several_month_ago, v);
        } else {
            int v = (int) (diff / 1000 / 60 / 60 / 24 / 365);
            r = UtilsRegistry.resUtil.getFormattedString(R.string.several_year_ago, v);
        }
        return r;
    }
}
