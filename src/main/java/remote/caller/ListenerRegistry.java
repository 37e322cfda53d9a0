/*
 * Process-wide singleton that maps an interface's canonical name to the objects subscribed to it.
 * RemoteCaller.register and unregister fill it, and CallerInvocationHandler reads it on every
 * proxied call. Every read and write of the map locks on the class object, the same lock
 * getInstance uses for lazy creation. A list is created on the first registration and dropped when
 * its last subscriber leaves.
 */
package remote.caller;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListenerRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile ListenerRegistry instance;
    private final Map<String, List<Object>> listeners = new HashMap<>();

    private ListenerRegistry() {

    }

    static ListenerRegistry getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33347, new Class[0], ListenerRegistry.class);
        if (proxyResult.isSupported) {
            return (ListenerRegistry) proxyResult.result;
        }
        // Double-checked locking; the volatile field makes a fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    void register(String caller, Object subscriber) {
        // A null caller or subscriber is ignored without any error.
        if (PatchProxy.proxy(new Object[]{caller, subscriber}, this, changeQuickRedirect, false, 33349, new Class[]{String.class, Object.class}, Void.TYPE).isSupported || subscriber == null || caller == null) {
            return;
        }
        synchronized (ListenerRegistry.class) {
            List<Object> subscribers = listeners.get(caller);
            if (subscribers == null) {
                subscribers = new ArrayList<>();
                subscribers.add(subscriber);
                listeners.put(caller, subscribers);
            } else if (!subscribers.contains(subscriber)) {
                subscribers.add(subscriber);
            }
        }
    }

    List<Object> getListeners(String caller) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{caller}, this, changeQuickRedirect, false, 33352, new Class[]{String.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        if (TextUtils.isEmpty(caller)) {
            return null;
        }
        synchronized (ListenerRegistry.class) {
            // Returns the stored list itself, or null for an unknown name, never an empty list.
            return listeners.get(caller);
        }
    }

    void unregister(String caller, Object subscriber) {
        if (PatchProxy.proxy(new Object[]{caller, subscriber}, this, changeQuickRedirect, false, 33351, new Class[]{String.class, Object.class}, Void.TYPE).isSupported || subscriber == null || caller == null) {
            return;
        }
        synchronized (ListenerRegistry.class) {
            List<Object> subscribers = listeners.get(caller);
            if (subscribers == null) {
                return;
            }
            // Removes the first equal entry; removing a subscriber that was never registered
            // changes nothing.
            subscribers.remove(subscriber);
            // Dropping the emptied list makes getListeners return null for that name, which the
            // handler treats as no subscriber.
            if (subscribers.isEmpty()) {
                listeners.remove(caller);
            }
        }
    }
}
