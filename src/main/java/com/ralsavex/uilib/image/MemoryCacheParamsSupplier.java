/*
 * Supplies Fresco's memory cache limits, sized from the app's per-process memory class and the
 * Android version. get() delegates to getMemoryCacheParams, which takes its byte budget from
 * getMaxCacheSize and derives the remaining limits from it. Each method first asks the patch proxy
 * for a replacement result and returns that result instead when it is supported.
 */
package com.ralsavex.uilib.image;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MemoryCacheParamsSupplier implements Supplier {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Obtained once in the constructor, so the Context given there must be able to return the
     * activity service.
     */
    private ActivityManager activityManager;

    public MemoryCacheParamsSupplier(Context context) {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    private int getMaxCacheSize() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37997, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // The memory class is in megabytes; for example, a memory class of 192 gives 192 MB, which
        // returns 48 MB on API 26 and above or 32 MB on API 11 to 25.
        final int maxMemory = Math.min(activityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
        // Small heaps get fixed budgets: below 32 MB the cache gets 4 MB, and from 32 MB up to
        // just under 64 MB it gets 6 MB.
        if (maxMemory < 32 * ByteConstants.MB) {
            return 4 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            return 6 * ByteConstants.MB;
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                return 8 * ByteConstants.MB;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return maxMemory / 6;
            } else {
                return maxMemory / 4;
            }
        }
    }

    public MemoryCacheParams getMemoryCacheParams() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37996, new Class[0], MemoryCacheParams.class);
        if (proxyResult.isSupported) {
            return (MemoryCacheParams) proxyResult.result;
        }
        final int maxMemoryBytes = getMaxCacheSize();
        // Below API 26 the third limit is a third of the byte budget, for example 33554432 / 3 =
        // 11184810 for a 32 MB budget; from API 26 on it is unbounded.
        final int maxCacheEntries = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ?
                maxMemoryBytes / 3 : Integer.MAX_VALUE;
        // Only the first and third limits are bounded; the other three are Integer.MAX_VALUE, so
        // they set no practical cap.
        return new MemoryCacheParams(
                maxMemoryBytes,
                Integer.MAX_VALUE,
                maxCacheEntries,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE);
    }

    @Override
    public Object get() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37998, new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return getMemoryCacheParams();
    }
}
