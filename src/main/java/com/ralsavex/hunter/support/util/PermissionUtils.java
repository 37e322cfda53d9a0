/*
 * Holds static helpers for permission handling: a text check, a tip forwarder and a shortcut to
 * the app's system settings page. One process-wide KeyedResultCallback, set through setCallback,
 * receives the tips passed to dispatchCallback.
 */
package com.ralsavex.hunter.support.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.lib.uikit.toast.CroutonStyle;
import app.util2.UtilsRegistry;
import f.j.e.d.report.impl.ReporterHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.support.callback.KeyedResultCallback;

/**
 * 权限相关辅助工具类
 */
public abstract class PermissionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by all callers; each setCallback call replaces the previous one.
     */
    private static KeyedResultCallback callback;

    public static boolean isValidText(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 17145, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // An empty or null text fails before the url check is reached.
        return !TextUtils.isEmpty(text) && !UtilsRegistry.urlUtils.isIllegal(text);
    }

    public static void setCallback(KeyedResultCallback callback) {
        PermissionUtils.callback = callback;
    }

    public static void dispatchCallback(String tip, CroutonStyle style) {
        if (PatchProxy.proxy(new Object[]{tip, style}, null, changeQuickRedirect, true, 17143, new Class[]{String.class, CroutonStyle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tips are dropped silently until a callback has been set.
        if (callback != null) {
            callback.showTip(tip, style);
        }
    }

    public static void openAppSettings(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 17146, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Opens the system application details screen for the caller's own package, where the user
        // can change its permissions.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // A failure to start the activity is reported rather than thrown, so the call returns
            // normally.
            ReporterHolder.reporter.reportError("ZZPermissionChecker", e);
        }
    }
}
