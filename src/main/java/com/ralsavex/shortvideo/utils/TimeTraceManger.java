/*
 * Measures time from start() with SystemClock.elapsedRealtime, which keeps counting through deep
 * sleep, and returns it in seconds or milliseconds according to the unit given to newInstance. A
 * startTime of 0 marks the timer as not started, and reset() puts it back there.
 */
package com.ralsavex.shortvideo.utils;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * package: com.ralsavex.shortvideo.utils
 * description: 时长简单计数器
 */

public class TimeTraceManger {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Retention(RetentionPolicy.SOURCE)
    public @interface TimeUnit {
    }

    /**
     * 开始记录的时间
     */
    private long startTime;

    /**
     * 以何为单位计数: 1 以秒计, 其余以毫秒计
     */
    @TimeUnit
    private int unit;

    /**
     * 创建时间计数器
     *
     * @param unit unit
     * @return 时间计数器
     */
    public static TimeTraceManger newInstance(@TimeUnit int unit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{unit}, null, changeQuickRedirect, true, 35926, new Class[]{Integer.TYPE}, TimeTraceManger.class);
        if (proxyResult.isSupported) {
            return (TimeTraceManger) proxyResult.result;
        }
        TimeTraceManger instance = new TimeTraceManger();
        instance.unit = unit;
        return instance;
    }

    /**
     * 开始记录
     */
    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calling start() again restarts from now; there is no separate stop.
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * 获取记录的经过时间
     *
     * @return 经过的时间
     */
    public long getElapsedTime() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35928, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return (long) proxyResult.result;
        }
        // Integer division truncates, so 2999 ms elapsed reads as 2 when unit is 1.
        if (unit == 1) {
            return (SystemClock.elapsedRealtime() - startTime)/1000;
        }
        return SystemClock.elapsedRealtime() - startTime;
    }

    /**
     * 是否已经开始记录
     *
     * @return 是否已开始
     */
    public boolean isStarted() {
        // elapsedRealtime counts from boot and is above 0 when start() runs, so a started timer
        // always reads as started.
        return startTime != 0;
    }

    /**
     * 重置
     */
    public void reset() {
        startTime = 0;
    }
}
