package com.dortefen.parsedata.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.util2.UtilsRegistry;

/**
 * App-wide key/value store for the effect-config records, kept in the "global_preference"
 * SharedPreferences of the application context.
 */
public final class GlobalPreference {

    private static volatile GlobalPreference instance;

    private final SharedPreferences preferences;

    private GlobalPreference(Context context) {
        preferences = context.getSharedPreferences("global_preference", Context.MODE_PRIVATE);
    }

    public static GlobalPreference instance() {
        if (instance == null) {
            synchronized (GlobalPreference.class) {
                if (instance == null) {
                    instance = new GlobalPreference(UtilsRegistry.resourceUtils.getAppContext());
                }
            }
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
