package com.ralsavex.hunter.support.preference;

import com.ralsavex.hunter.support.cache.KeyValueCache;

/**
 * Read access to the app's key/value settings (the same store as {@link KeyValueCache}).
 */
public final class PreferenceStore {

    private static final PreferenceStore INSTANCE = new PreferenceStore();

    private PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        return KeyValueCache.getInstance().get(key, defaultValue);
    }

    public void putString(String key, String value) {
        KeyValueCache.getInstance().put(key, value);
    }
}
