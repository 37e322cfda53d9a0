package com.ralsavex.hunter.support.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ralsavex.hunter.support.config.SupportConfig;

/**
 * App-wide key/value store kept in SharedPreferences; objects are stored as JSON.
 */
public final class KeyValueCache {

    private static final String PREFS_NAME = "hunter_key_value_cache";
    private static volatile KeyValueCache instance;

    private final Gson gson = new Gson();
    private SharedPreferences prefs;

    private KeyValueCache() {
    }

    public static KeyValueCache getInstance() {
        if (instance == null) {
            synchronized (KeyValueCache.class) {
                if (instance == null) {
                    instance = new KeyValueCache();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        if (prefs == null) {
            Context context = SupportConfig.getAppContext();
            if (context == null) {
                return null;
            }
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /** Stores a string as is and any other value as JSON; null removes the key. */
    public void put(String key, Object value) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return;
        }
        if (value == null) {
            sp.edit().remove(key).apply();
        } else {
            sp.edit().putString(key, value instanceof String ? (String) value : gson.toJson(value)).apply();
        }
    }

    public void putObject(String key, Object value) {
        put(key, value);
    }

    public String get(String key, String defaultValue) {
        SharedPreferences sp = prefs();
        return sp == null ? defaultValue : sp.getString(key, defaultValue);
    }

    /** The value stored under key read back as clazz, or null when absent or unreadable. */
    public <T> T get(String key, Class<T> clazz) {
        String json = get(key, (String) null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public <T> T getObject(String key, Class<T> clazz) {
        return get(key, clazz);
    }

    public void remove(String key) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            sp.edit().remove(key).apply();
        }
    }
}
