package com.dortefen.device.logic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Marks shared by all processes of the app: a mark set with setAccessed(key, true) counts as
 * held until it is cleared or older than the given number of seconds.
 */
public final class MultiInstanceSync {

    private static volatile MultiInstanceSync instance;

    private final SharedPreferences prefs;

    private MultiInstanceSync(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("wmda_multi_instance", Context.MODE_MULTI_PROCESS);
    }

    public static MultiInstanceSync getInstance(Context context) {
        if (instance == null) {
            synchronized (MultiInstanceSync.class) {
                if (instance == null) {
                    instance = new MultiInstanceSync(context);
                }
            }
        }
        return instance;
    }

    /** True while the mark is set and younger than timeoutSeconds. */
    public boolean isAccessed(String key, long timeoutSeconds) {
        long since = prefs.getLong(key, 0L);
        if (since <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - since < timeoutSeconds * 1000L;
    }

    public void setAccessed(String key, boolean accessed) {
        prefs.edit().putLong(key, accessed ? System.currentTimeMillis() : 0L).commit();
    }
}
