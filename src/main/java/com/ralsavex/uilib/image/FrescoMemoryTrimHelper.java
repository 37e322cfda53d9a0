/*
 * Relays system memory callbacks to each MemoryTrimmable collected by TrimmableRegistry,
 * translating the callback into a Fresco trim type. The pipeline config hands it a registry; until
 * then both entry points return without doing anything. Trimmables are read from the registry's
 * static list rather than through the stored instance, so the stored field only serves as the
 * readiness gate.
 */
package com.ralsavex.uilib.image;

import android.content.ComponentCallbacks2;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.util2.UtilsRegistry;

public class FrescoMemoryTrimHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The holder class loads on the first getInstance call, so the single helper is created lazily
     * and class initialisation guards it without explicit locking.
     */
    public static class Holder {
        static FrescoMemoryTrimHelper frescoMemoryTrimHelper = new FrescoMemoryTrimHelper();

        Holder() {
        }
    }

    public static FrescoMemoryTrimHelper getInstance() {
        return FrescoMemoryTrimHelper.Holder.frescoMemoryTrimHelper;
    }

    private TrimmableRegistry mFrescoMemoryTrimmableRegistry;

    private FrescoMemoryTrimHelper() {
    }

    public void onLowMemory() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 37981, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (mFrescoMemoryTrimmableRegistry == null) {
            return;
        }
        // Walks the list by index, rereading its size each pass, and skips null entries; every
        // trimmable gets the foreground low-memory trim type.
        for (int i = 0; i < UtilsRegistry.CollectionUtils.sizeOf(TrimmableRegistry.getTrimmables()); i++) {
            MemoryTrimmable memoryTrimmable = UtilsRegistry.CollectionUtils.getItem(TrimmableRegistry.getTrimmables(), i);
            if (null == memoryTrimmable) {
                continue;
            }
            memoryTrimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
        }
    }

    public void onTrimMemory(int level) {
        if (PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 37982, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mFrescoMemoryTrimmableRegistry == null) {
            return;
        }
        for (int i = 0; i < UtilsRegistry.CollectionUtils.sizeOf(TrimmableRegistry.getTrimmables()); i++) {
            MemoryTrimmable memoryTrimmable = UtilsRegistry.CollectionUtils.getItem(TrimmableRegistry.getTrimmables(), i);
            if (null == memoryTrimmable) {
                continue;
            }
            // RUNNING levels map to the heap-limit trim, UI_HIDDEN to the backgrounded trim, and
            // the background levels to the background low-memory trim; any other level leaves the
            // trimmable untouched. For example TRIM_MEMORY_COMPLETE gives
            // OnSystemLowMemoryWhileAppInBackground.
            switch (level) {
                case ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE:
                case ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW:
                case ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL:
                    memoryTrimmable.trim(MemoryTrimType.OnCloseToDalvikHeapLimit);
                    break;
                case ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN:
                    memoryTrimmable.trim(MemoryTrimType.OnAppBackgrounded);
                    break;
                case ComponentCallbacks2.TRIM_MEMORY_BACKGROUND:
                case ComponentCallbacks2.TRIM_MEMORY_MODERATE:
                case ComponentCallbacks2.TRIM_MEMORY_COMPLETE:
                    memoryTrimmable.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
                    break;
            }
        }
    }

    public void setFrescoMemoryTrimmableRegistry(TrimmableRegistry frescoMemoryTrimmableRegistry) {
        mFrescoMemoryTrimmableRegistry = frescoMemoryTrimmableRegistry;
    }
}
