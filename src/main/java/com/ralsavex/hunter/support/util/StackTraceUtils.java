/*
 * Returns caller information for one frame of the current thread's stack, taken from a fresh
 * Throwable.
 */
package com.ralsavex.hunter.support.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.dortefen.frame.base.trace.caller.CallerInfo;
import com.dortefen.frame.base.trace.caller.StackTraceCallerInfo;

public class StackTraceUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static CallerInfo getCallerInfo(int skipCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(skipCount)}, null, changeQuickRedirect, true, 17284, new Class[]{Integer.TYPE}, CallerInfo.class);
        if (result.isSupported) {
            return (CallerInfo) result.result;
        }
        // Index 0 is getCallerInfo itself, 1 is its caller, and so on. A skipCount past the end is
        // clamped to the last frame, so 50 on a 20-frame stack reads frame 19.
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        if (skipCount >= stackTraceElements.length) {
            skipCount = stackTraceElements.length - 1;
        }
        return new StackTraceCallerInfo(stackTraceElements[skipCount]);
    }
}
