package com.ralsavex.storagelibrary.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralsavex.storagelibrary.init.StoragePlugin;

/**
 * Small persistent key-value store (JSON snapshots of drafts and pop-up state).
 */
public class KeyValueWrap {

    private static final String FILE = "storage_key_value";
    private static volatile KeyValueWrap instance;

    public static KeyValueWrap getInstance() {
        if (instance == null) {
            synchronized (KeyValueWrap.class) {
                if (instance == null) {
                    instance = new KeyValueWrap();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        Application app = StoragePlugin.getApplication();
        return app == null ? null : app.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null && key != null) {
            p.edit().putString(key, value).apply();
        }
    }

    /** The stored value, or null. */
    public String queryValue(String key) {
        SharedPreferences p = prefs();
        return p == null || key == null ? null : p.getString(key, null);
    }

    public void deleteByKey(String key) {
        SharedPreferences p = prefs();
        if (p != null && key != null) {
            p.edit().remove(key).apply();
        }
    }
}
