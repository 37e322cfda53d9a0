/*
 * Immutable holder for the start and end times of one page load, set once by the constructor.
 */
package com.ralsavex.module.zzwebresource.common.monitor;

import com.meituan.robust.ChangeQuickRedirect;

public final class PageLoadTiming {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final long loadStart;
    private final long loadEnd;


    public PageLoadTiming(long loadStart, long loadEnd) {
        this.loadStart = loadStart;
        this.loadEnd = loadEnd;
    }
}
