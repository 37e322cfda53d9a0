/*
 * Keeps a single static list of Listener objects shared across the process; addListener skips a
 * listener already present by equals, and removeListener deletes the first match.
 */
package im.listeners;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;
import java.util.List;

public class ListenerRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static List<Listener> listeners = new LinkedList<>();

    public static void addListener(Listener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 25580, new Class[]{Listener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public static void removeListener(Listener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, changeQuickRedirect, true, 25581, new Class[]{Listener.class}, Void.TYPE).isSupported) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * A marker interface with no methods; any class can be registered by implementing it.
     */
    public interface Listener {

    }
}
