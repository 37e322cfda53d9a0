/*
 * Holds a process-wide enabled flag, changed through setEnabled, and a static list of RecyclerView
 * adapters.
 */
package com.ralsavex.uilib.adtrace;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class AdapterRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static boolean enabled;
    /**
     * Weak references, so listing an adapter does not keep it from garbage collection.
     */
    private static final LinkedList<WeakReference<RecyclerView.Adapter>> adapters = new LinkedList<>();

    public static void setEnabled(boolean enabled) {
        AdapterRegistry.enabled = enabled;
    }
}
