/*
 * Keeps a single shared map from string keys to lists of listeners. register appends to the key's
 * list, creating the list on first use, and unregister removes one entry from it.
 */
package app.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 按key分组的监听器注册器
 */
public class ListenerRegistry {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static ListenerRegistry sInstance = new ListenerRegistry();

    public static ListenerRegistry getInstance() {
        return sInstance;
    }

    private Map<String, List<Listener>> listenersByKey = new HashMap<>();

    public void register(String key, Listener listener) {
        if (PatchProxy.proxy(new Object[]{key, listener}, this, changeQuickRedirect, false, 21843, new Class[]{String.class, Listener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null listeners are ignored. The same listener registered twice is stored twice.
        if (listener == null) {
            return;
        }
        List<Listener> listeners = listenersByKey.get(key);
        if (listeners == null) {
            listeners = new LinkedList<>();
            listenersByKey.put(key, listeners);
        }
        listeners.add(listener);
    }

    public void unregister(String key , Listener listener) {
        if (PatchProxy.proxy(new Object[]{key, listener}, this, changeQuickRedirect, false, 21844, new Class[]{String.class, Listener.class}, Void.TYPE).isSupported) {
            return;
        }
        List<Listener> listeners = listenersByKey.get(key);
        if (listeners != null) {
            // Removes only the first matching entry. A list emptied this way stays in the map
            // under its key.
            listeners.remove(listener);
        }
    }

    /**
     * Declares no methods, so any object that implements it can be registered.
     */
    public interface Listener {}
}
