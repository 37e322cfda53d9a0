/*
 * Collects the memory-trimmable objects the image pipeline registers, so the trim helper can reach
 * them from its memory callbacks. The list is static, so every instance adds to and removes from
 * the same collection, and it stays null until the first register or unregister call.
 */
package com.ralsavex.uilib.image;

import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集 Fresco 注册的 MemoryTrimmable，供 FrescoMemoryTrimHelper 在内存紧张时统一回收
 */

public class TrimmableRegistry implements MemoryTrimmableRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static List<MemoryTrimmable> trimmables;

    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        if (PatchProxy.proxy(new Object[]{trimmable}, this, changeQuickRedirect, false, 37983, new Class[]{MemoryTrimmable.class}, Void.TYPE).isSupported) {
            return;
        }
        ensureTrimmablesInitialized();
        // Duplicates are kept and remove drops only the first matching entry, so each register
        // needs its own unregister.
        trimmables.add(trimmable);
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        if (PatchProxy.proxy(new Object[]{trimmable}, this, changeQuickRedirect, false, 37984, new Class[]{MemoryTrimmable.class}, Void.TYPE).isSupported) {
            return;
        }
        ensureTrimmablesInitialized();
        trimmables.remove(trimmable);
    }

    private void ensureTrimmablesInitialized() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (trimmables == null) {
            trimmables = new ArrayList<>();
        }
    }

    /**
     * Returns the field itself, so callers see the live list, and null before any register or
     * unregister call.
     */
    public static List<MemoryTrimmable> getTrimmables() {
        return trimmables;
    }
}
