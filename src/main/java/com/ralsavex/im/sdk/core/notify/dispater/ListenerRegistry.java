/*
 * Holds one type of callback for the notifier subclasses, keeping registration order and at most
 * one entry per equal listener.
 */
package com.ralsavex.im.sdk.core.notify.dispater;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import im.listener.ImCallback;

public abstract class ListenerRegistry<T extends ImCallback> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<T> listeners = new ArrayList<>();

    // Returns a copy so that dispatching is not affected by later add/remove calls.
    public List<T> getListeners() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19652, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return new ArrayList<>(this.listeners);
    }

    public void addListener(T listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 19650, new Class[]{ImCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is ignored and contains compares with equals, so registering A twice leaves the
        // list as [A], and A is called once per event.
        if (listener != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(T listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 19651, new Class[]{ImCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing a null or unregistered listener does nothing; because add rejects duplicates,
        // remove drops the only matching entry.
        if (listener != null && this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }
}
