/*
 * Holds a process-wide static timestamp; reset() sets it back to zero.
 */
package com.ralsavex.module.im.common.utils;

/**
 * 保存一个可被重置的时间戳
 */
public class ForegroundTimeHolder {

    private static long timestamp = 0;

    public static void reset() {
        timestamp = 0;
    }
}
