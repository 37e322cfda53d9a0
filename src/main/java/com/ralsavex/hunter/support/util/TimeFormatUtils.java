/*
 * Formats durations as display strings. formatSeconds builds an hours, minutes and seconds text
 * that leaves out zero parts, and formatMillisToMinutes rounds milliseconds to whole seconds and
 * prints them as minutes:seconds. When changeQuickRedirect is set and PatchProxy reports a call as
 * supported, the proxied result replaces the method body.
 */
package com.ralsavex.hunter.support.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Locale;

/**
 * 时间转化工具类
 */
public class TimeFormatUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 将秒数转为更为友好的显示
     *
     * @param seconds 秒数
     * @return 格式化后显示
     */
    public static String formatSeconds(int seconds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(seconds)}, null, changeQuickRedirect, true, 17148, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String timeString = null;
        try {
            // Any value below 60, including a negative one, is returned as a plain count of
            // seconds, for example 45 gives "45秒".
            if (seconds < 60) { // 小于60秒，直接返回多少秒
                return (seconds + "秒");
            }
            final int HOUR_OF_SECOND = 60 * 60;
            int hour = seconds / HOUR_OF_SECOND;
            int minute = (seconds % (HOUR_OF_SECOND)) / 60;
            int second = seconds % 60;
            StringBuilder timeStringBuffer;
            timeStringBuffer = new StringBuilder();
            if (hour > 0) {
                timeStringBuffer.append(hour).append("小时");
            }
            // The minute unit depends on whether seconds follow: 3725 gives "1小时2分5秒", 3720 gives
            // "1小时2分钟" and 3600 gives "1小时".
            if (minute > 0) {
                if (second > 0) {
                    timeStringBuffer.append(minute).append("分");
                } else {
                    timeStringBuffer.append(minute).append("分钟");
                }
            }
            if (second > 0 || (hour == 0 && minute == 0)) {
                timeStringBuffer.append(second).append("秒");
            }
            timeString = timeStringBuffer.toString();
        } catch (Throwable t) {
            t.printStackTrace();
            // Any throwable in the formatting yields this fixed fallback string instead of
            // propagating.
            timeString = "限制";
        }
        return timeString;
    }

    /**
     * 将时长（毫秒）转换为 "分:秒" 格式的字符串，不足一秒的部分四舍五入
     *
     * @param timeMillis 时长（毫秒）
     * @return String 格式为"分:秒"的字符串，如 "3:02"（三分零两秒）
     */
    public static String formatMillisToMinutes(long timeMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeMillis)}, null, changeQuickRedirect, true, 17147, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        long timeSeconds = timeMillis / 1000;
        // Half a second or more rounds up: 181500 ms becomes 182 seconds, printed as "3:02".
        if (timeMillis % 1000 >= 500) {
            timeSeconds += 1;
        }
        // Minutes are not folded into hours, so 3661000 ms gives "61:01".
        long minutes = timeSeconds / 60;
        long seconds = timeSeconds - minutes * 60;
        return String.format(Locale.CHINESE, "%d:%02d", minutes, seconds);
    }
}
