/*
 * Keeps the offset between a server-supplied clock and the device clock, so currentServerTime can
 * report server-corrected time. Until setServerTime is called the offset is 0 and
 * currentServerTime returns plain device time. getServerTime returns the last raw value given, or
 * 0 before any call.
 */
package com.ralsavex.hunter.support.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ServerTime {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static long serverTime;
    private static long timeDiff;

    public static void setServerTime(long serverTime) {
        if (PatchProxy.proxy(new Object[]{new Long(serverTime)}, null, changeQuickRedirect, true, 17282, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ServerTime.serverTime = serverTime;
        // The offset is positive when the server is ahead. For example, server 1000500 against
        // device 1000000 gives 500, and a later device reading of 1002000 then reports 1002500.
        ServerTime.timeDiff = serverTime - System.currentTimeMillis();
        String msg = "serverTime:" + ServerTime.serverTime + ", timeDiffBetweenServerAndLocal:" + ServerTime.timeDiff;
    }

    public static long getServerTime() {
        return serverTime;
    }

    /**
     * 获取按服务器时间校正后的当前时间
     */
    public static long currentServerTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17283, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return System.currentTimeMillis() + timeDiff;
    }
}
