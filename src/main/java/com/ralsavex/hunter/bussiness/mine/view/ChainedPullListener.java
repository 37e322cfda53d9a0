/*
 * Fans one set of pull callbacks out to many listeners by keeping them in a singly linked chain of
 * nodes, one listener per node. obtain creates a head, and addListener fills the head's slot and
 * then appends nodes at the tail. Each callback invoked on a node walks from that node through
 * next in insertion order and calls every non-null listener with the same arguments. Three
 * callbacks first return when the starting node has no listener of its own. When PatchProxy
 * reports a callback as supported, no listener runs.
 */
package com.ralsavex.hunter.bussiness.mine.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.hunter.bussiness.mine.indicator.PullIndicator;

/**
 * Chain responsibility impl of multiple pull callbacks.
 */
public class ChainedPullListener implements PullCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Next node in the chain; null marks the tail.
     */
    private ChainedPullListener next;

    /**
     * Listener held by this node. It is null while a head is unfilled, or when null was passed to
     * addListener.
     */
    private PullCallback listener;

    /**
     * Private, so nodes can only be created through obtain.
     */
    private ChainedPullListener() {}

    public static ChainedPullListener obtain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 8277,
                new Class[]{}, ChainedPullListener.class);
        if (result.isSupported) {
            return (ChainedPullListener)result.result;
        }
        return new ChainedPullListener();
    }

    /**
     * The first listener goes into the head's empty slot; later ones are appended at the tail.
     */
    public static void addListener(ChainedPullListener head, PullCallback listener) {
        // head must be non-null. An empty head takes the listener directly, so the first listener
        // needs no extra node; passing null leaves the head empty.
        if (head.listener == null) {
            head.listener = listener;
            return;
        }
        // Walks to the tail on every add, so cost grows with chain length. The same listener added
        // twice is stored twice and called twice per event.
        ChainedPullListener current = head;
        while (current.next != null) {
            current = current.next;
        }
        current.next = obtain();
        current.next.listener = listener;
    }

    private PullCallback getListener() {
        return listener;
    }

    @Override
    public void onRefreshStart(PtrFrameLayout zzPullLayout) {
        if (PatchProxy.proxy(new Object[]{zzPullLayout}, this, changeQuickRedirect, false, 8282,
                new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // Checks only this node's slot. Because addListener fills the head before appending, an
        // empty head means nothing was added through it.
        if (!hasListener()) {
            return;
        }
        ChainedPullListener current = this;
        do {
            PullCallback listener = current.getListener();
            if (listener != null) {
                listener.onRefreshStart(zzPullLayout);
            }
            current = current.next;
        } while (current != null);
    }

    @Override
    public void onRefreshEnd(PtrFrameLayout zzPullLayout) {
        if (PatchProxy.proxy(new Object[]{zzPullLayout}, this, changeQuickRedirect, false, 8283,
                new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // No hasListener check here, unlike the start and load callbacks: an empty slot is skipped
        // by the null check and later nodes still run.
        ChainedPullListener current = this;
        do {
            PullCallback listener = current.getListener();
            if (listener != null) {
                listener.onRefreshEnd(zzPullLayout);
            }
            current = current.next;
        } while (current != null);
    }

    @Override
    public void onPullEnd(PtrFrameLayout zzPullLayout) {
        if (PatchProxy.proxy(new Object[]{zzPullLayout}, this, changeQuickRedirect, false, 8284,
                new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        ChainedPullListener current = this;
        do {
            PullCallback listener = current.getListener();
            if (listener != null) {
                listener.onPullEnd(zzPullLayout);
            }
            current = current.next;
        } while (current != null);
    }

    @Override
    public void onPullStart(PtrFrameLayout zzPullLayout) {
        if (PatchProxy.proxy(new Object[]{zzPullLayout}, this, changeQuickRedirect, false, 8279,
                new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        ChainedPullListener current = this;
        do {
            PullCallback listener = current.getListener();
            if (listener != null) {
                listener.onPullStart(zzPullLayout);
            }
            current = current.next;
        } while (current != null);
    }

    @Override
    public void onPositionChanged(PtrFrameLayout zzPullLayout, boolean fromZeroToUp, byte flag, PullIndicator indicator) {
        // The boolean goes to PatchProxy as a Byte of 1 or 0, alongside the flag byte.
        if (PatchProxy.proxy(new Object[]{zzPullLayout, new Byte(fromZeroToUp ? (byte)1 : (byte)0), new Byte(flag), indicator}, this, changeQuickRedirect, false, 8285,
                new Class[]{PtrFrameLayout.class, Boolean.TYPE, Byte.TYPE, PullIndicator.class}, Void.TYPE).isSupported) {
            return;
        }
        ChainedPullListener current = this;
        do {
            PullCallback listener = current.getListener();
            if (listener != null) {
                listener.onPositionChanged(zzPullLayout, fromZeroToUp, flag, indicator);
            }
            current = current.next;
        } while (current != null);
    }

    @Override
    public void onLoadStart(PtrFrameLayout zzPullLayout) {
        if (PatchProxy.proxy(new Object[]{zzPullLayout}, this, changeQuickRedirect, false, 8280,
                new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasListener()) {
            return;
        }
        ChainedPullListener current = this;
        do {
            PullCallback listener = current.getListener();
            if (listener != null) {
                listener.onLoadStart(zzPullLayout);
            }
            current = current.next;
        } while (current != null);
    }

    @Override
    public void onLoadEnd(PtrFrameLayout zzPullLayout) {
        if (PatchProxy.proxy(new Object[]{zzPullLayout}, this, changeQuickRedirect, false, 8281,
                new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!hasListener()) {
            return;
        }
        ChainedPullListener current = this;
        do {
            PullCallback listener = current.getListener();
            if (listener != null) {
                listener.onLoadEnd(zzPullLayout);
            }
            current = current.next;
        } while (current != null);
    }

    /**
     * Reports only this node's slot, not whether any later node holds a listener.
     */
    public boolean hasListener() {
        return listener != null;
    }
}
