/*
 * Implements PushCallback with bodies that do nothing, so it can be passed wherever a callback is
 * required but no error or event handling is wanted; each method only lets an installed patch take
 * over when one exists.
 */
package com.ralsavex.module.push.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class NoOpPushCallback implements PushCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onEvent(String type, Map<String, String> args) {
        if (PatchProxy.proxy(new Object[]{type, args}, this, changeQuickRedirect, false, 29439, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onError(String desc, Throwable e) {
        if (PatchProxy.proxy(new Object[]{desc, e}, this, changeQuickRedirect, false, 29438, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
    }
}
