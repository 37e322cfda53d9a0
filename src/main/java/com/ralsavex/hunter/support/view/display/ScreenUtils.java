/*
 * Returns the display width in pixels, read from the context's resources, unless PatchProxy
 * reports the call as supported, in which case its result is returned instead.
 */
package com.ralsavex.hunter.support.view.display;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 屏幕工具类
 */
public final class ScreenUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17446,
                new Class[]{Context.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The width follows the current configuration, so it changes when the device rotates; a
        // null context throws NullPointerException here.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
