/*
 * Keeps one process-wide set of tracking listeners, reached through the shared instance; register
 * adds to the set, and getListeners returns the live set rather than a copy.
 */
package com.ralsavex.autotrack.sdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 监听器注册表，采用单例模式
 * 负责监听器注册和管理
 */
public final class ListenerRegistry {
    @NotNull
    public static final ListenerRegistry instance = new ListenerRegistry();

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so every caller shares this one set; as a HashSet it drops a listener that equals
     * one it already holds.
     */
    @NotNull
    private static final HashSet<TrackListener> listeners = new HashSet<>();

    private ListenerRegistry() {
    }

    @NotNull
    public final HashSet<TrackListener> getListeners() {
        return listeners;
    }

    public final void register(@Nullable TrackListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 8,
                new Class[]{TrackListener.class}, void.class).isSupported) {
            return;
        }
        // A null listener is skipped and never stored.
        if (listener != null) {
            instance.getListeners().add(listener);
        }
    }
}
