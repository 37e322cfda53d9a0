/*
 * Wraps SharedPreferences to read and write ints and booleans in private prefs files, by default
 * the one named by DEFAULT_PREFS_NAME, using the context held by AppContextHolder. Writes go
 * through apply(), which persists in the background, except the APP_HEALTH key, which uses
 * commit(). Exceptions during writes are caught and printed rather than thrown, while reads do not
 * catch anything.
 */
package com.ralsavex.zzkit.entry.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

public class SharedPrefsUtils {

    private static final String DEFAULT_PREFS_NAME = "shared_prefs_zz_kit";


    public static int getInt3(String key, int defaultValue) {
        return getDefaultPrefs().getInt(key, defaultValue);
    }

    public static boolean getBoolean2(String key, boolean defaultValue) {
        return getDefaultPrefs().getBoolean(key, defaultValue);
    }

    private static SharedPreferences getDefaultPrefs() {
        return getPrefs(DEFAULT_PREFS_NAME);
    }

    /**
     * The context is asked again on every call, which is cheap because the framework caches one
     * SharedPreferences instance per file name.
     */
    @Nullable
    public static SharedPreferences getPrefs(String prefsName) {
        return AppContextHolder.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void putBoolean3(String prefsName, String key, boolean value) {
        try {
            if (getPrefs(prefsName) != null) {
                // APP_HEALTH is written synchronously
                if (key.equals("APP_HEALTH")) {
                    // commit() blocks until the value is on disk and returns a success flag, which
                    // is ignored here.
                    getPrefs(prefsName).edit().putBoolean(key, value).commit();
                } else {
                    getPrefs(prefsName).edit().putBoolean(key, value).apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public static void putDefaultBoolean(String key, boolean value) {
        putBoolean3(DEFAULT_PREFS_NAME, key, value);
    }

    /**
     * The int is boxed to Integer on the way into putInt2.
     */
    public static void putDefaultInt(String key, int value) {
        putInt2(DEFAULT_PREFS_NAME, key, value);
    }


    public static void putInt2(String prefsName, String key, Integer value) {
        try {
            // A null value fails while unboxing, and that NullPointerException is swallowed by the
            // catch below, so nothing is written.
            getPrefs(prefsName).edit().putInt(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
