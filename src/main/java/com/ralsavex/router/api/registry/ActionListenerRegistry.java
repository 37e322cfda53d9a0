package com.ralsavex.router.api.registry;

import com.ralsavex.router.api.bean.ActionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The action listeners of this process, by action id, in registration order.
 */
public final class ActionListenerRegistry {

    private static final ActionListenerRegistry INSTANCE = new ActionListenerRegistry();

    private final Map<String, List<ActionListener>> listeners = new HashMap<>();

    private ActionListenerRegistry() {
    }

    public static ActionListenerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(String actionId, ActionListener listener) {
        List<ActionListener> list = listeners.get(actionId);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(actionId, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(String actionId, ActionListener listener) {
        List<ActionListener> list = listeners.get(actionId);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** A copy, so callers may iterate while listeners change; null when none is registered. */
    public synchronized List<ActionListener> getListeners(String actionId) {
        List<ActionListener> list = listeners.get(actionId);
        return list == null ? null : new ArrayList<>(list);
    }
}
