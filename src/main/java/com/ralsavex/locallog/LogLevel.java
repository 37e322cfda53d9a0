/*
 * Maps log level names to numeric priorities and back, and checks level names read from
 * configuration. Accepted names are a fixed set of lowercase strings compared with exact equals,
 * so different case or extra spaces make a name invalid. toPriority and toLevelName invert each
 * other for verbose, info, warn and mparam; "debug" passes validation but has no priority of its
 * own.
 */
package com.ralsavex.locallog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LogLevel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否是有效日志等级
     *
     * @param level 日志等级
     * @return true：有效 false：无效
     */
    public static boolean isValidLevel(String level) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{level}, null, changeQuickRedirect, true, 20496, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) return (boolean) proxy.result;

        if (TextUtils.isEmpty(level)) return false;
        // Case-sensitive exact match; null and empty strings are rejected above instead of
        // throwing.
        return level.equals("debug")
                || level.equals("verbose")
                || level.equals("info")
                || level.equals("warn")
                || level.equals("mparam");
    }

    public static boolean areValidLevels(String[] levels) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{levels}, null, changeQuickRedirect, true, 20497, new Class[]{String[].class}, Boolean.TYPE);
        if (proxy.isSupported) return (boolean) proxy.result;

        // A null or empty array is invalid, and one bad entry makes the whole array invalid.
        if (levels == null || levels.length <= 0) return false;

        for (String level : levels) {
            if (TextUtils.isEmpty(level)) return false;

            if (!(level.equals("debug")
                    || level.equals("verbose")
                    || level.equals("info")
                    || level.equals("warn")
                    || level.equals("mparam"))) {
                return false;
            }
        }
        return true;
    }

    /**
     * log等级转优先级
     *
     * @param level log等级
     */
    public static int toPriority(String level) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{level}, null, changeQuickRedirect, true, 20498, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) return (int) proxy.result;

        // Empty, unknown and "debug" names all get Integer.MAX_VALUE, which is higher than every
        // named priority, including mparam's 999.
        if (TextUtils.isEmpty(level)) return Integer.MAX_VALUE;
        if (level.equals("verbose")) return 10;
        if (level.equals("info")) return 20;
        if (level.equals("warn")) return 30;
        if (level.equals("mparam")) return 999;
        return Integer.MAX_VALUE;
    }

    /**
     * 优先级转log等级
     *
     * @param priority 优先级
     */
    public static String toLevelName(int priority) {
        String levelName;
        // Any priority that toPriority does not produce, Integer.MAX_VALUE included, maps to
        // "unknown", so "debug" does not round-trip.
        switch (priority) {
            case 10:
                levelName = "verbose";
                break;
            case 20:
                levelName = "info";
                break;
            case 30:
                levelName = "warn";
                break;
            case 999:
                levelName = "mparam";
                break;
            default:
                levelName = "unknown";
                break;
        }
        return levelName;
    }
}
