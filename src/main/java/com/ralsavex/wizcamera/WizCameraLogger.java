/*
 * Static logging entry points for the camera code. Each method first lets a Robust patch take the
 * call through PatchProxy, then prefixes the caller's tag, so "Preview" becomes
 * "WizCamera--->Preview".
 */
package com.ralsavex.wizcamera;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Wiz相机的日志接口封装
 */
public class WizCameraLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void log(String tag, String log) {
        // Static methods pass null as the instance and true as the static flag to the hook.
        if (PatchProxy.proxy(new Object[]{tag, log}, null, changeQuickRedirect, true, 40824,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        tag = "WizCamera" + "--->" + tag;
    }

    public static void logError(String tag, String errorMsg, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, errorMsg, t}, null, changeQuickRedirect, true, 40825,
                new Class[]{String.class, String.class, Throwable.class}, void.class).isSupported) {
            return;
        }
        tag = "WizCamera" + "--->" + tag;
    }
}
