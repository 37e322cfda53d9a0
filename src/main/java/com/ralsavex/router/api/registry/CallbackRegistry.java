package com.ralsavex.router.api.registry;

import com.ralsavex.router.api.ResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Callbacks waiting for the response to a request of this process, by callback id.
 */
public final class CallbackRegistry {

    private static final CallbackRegistry INSTANCE = new CallbackRegistry();

    private final Map<String, ResultCallback> callbacks = new HashMap<>();

    private CallbackRegistry() {
    }

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void addCallback(String callbackId, ResultCallback callback) {
        callbacks.put(callbackId, callback);
    }

    public synchronized ResultCallback getCallback(String callbackId) {
        return callbacks.get(callbackId);
    }

    public synchronized void removeCallback(String callbackId) {
        callbacks.remove(callbackId);
    }
}
