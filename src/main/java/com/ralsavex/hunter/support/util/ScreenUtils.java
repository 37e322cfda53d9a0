/*
 * Provides screen width, height and display metrics through static getters. init stores the width,
 * height and density of a given context. Until then, or if init was given a null context, the
 * stored values stay 0 and the getters fall back to the display metrics of the context provided by
 * UtilsRegistry. When changeQuickRedirect is set and PatchProxy reports a call as supported, the
 * proxied result replaces the method body.
 */
package com.ralsavex.hunter.support.util;

import android.content.Context;
import android.util.DisplayMetrics;

import app.util2.UtilsRegistry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 获取屏幕参数工具类
 */

public class ScreenUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static int screenWidth;
    private static int screenHeight;
    private static float density;
    /**
     * Loaded lazily on first use and then kept. The width and height fallbacks read their fields
     * from this same object on each call.
     */
    private static DisplayMetrics displayMetrics;

    public static DisplayMetrics getDisplayMetrics2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17149, new Class[0], DisplayMetrics.class);
        if (result.isSupported) {
            return (DisplayMetrics) result.result;
        }
        if (displayMetrics == null) {
            displayMetrics = UtilsRegistry.ResourceUtils.getContext().getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }

    public static int getScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17150, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A stored width of 0 means init has not filled it, so the value comes from the metrics
        // fallback.
        if (screenWidth == 0) {
            return getDisplayMetrics2().widthPixels;
        }
        return screenWidth;
    }

    public static int getScreenHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17151, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (screenHeight == 0) {
            return getDisplayMetrics2().heightPixels;
        }
        return screenHeight;
    }

    private static void loadMetrics(Context context) { // load 宽度和长度
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17157, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null context leaves all stored values as they were.
        if (context != null) {
            density = context.getResources() .getDisplayMetrics().density;
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17158, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        loadMetrics(context);
    }
}
