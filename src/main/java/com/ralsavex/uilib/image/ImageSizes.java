/*
 * Holds fixed image size settings and scales the base size by screen density, caching the result.
 */
package com.ralsavex.uilib.image;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util2.UtilsRegistry;

public class ImageSizes {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int thumbSize = 90;
    public static int baseSize = 250;
    public static int largeSize = 280;

    /**
     * scaled normal pictures Size
     */
    protected static int cachedScaledSize = 0;

    /**
     * display density
     */
    protected static float density = 0.0f;

    /**
     * scale the {@link #baseSize}
     *
     * density <= 1: 1
     *
     * density > 1 && <= 2: 2
     *
     * density > 2: 3
     *
     * @see ImageSizes#baseSize
     */
    public static int getScaledBaseSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 37956, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (cachedScaledSize <= 0) {
            if (density <= 0.0f) {
                density = UtilsRegistry.AppContextHolder.getContext().getResources().getDisplayMetrics().density;
            }
            // Density picks the multiplier: 1.5 gives 2, so 500 from a base of 250, and 3.0 gives
            // 3, so 750. The result is cached, so a later change to baseSize has no effect while
            // cachedScaledSize stays above zero.
            int times = density <= 1.0f ? 1 : (density <= 2 ? 2 : 3);
            cachedScaledSize = times * baseSize;
        }
        return cachedScaledSize;
    }
}
