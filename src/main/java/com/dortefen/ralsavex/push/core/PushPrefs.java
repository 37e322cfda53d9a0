package com.dortefen.ralsavex.push.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.CountDownLatch;

/**
 * Stored push values (push id, alias, vendor tokens) and the latch that the start waits on
 * until the vendor channels named in flags have delivered their tokens.
 */
public final class PushPrefs {

    private static final String PREFS_NAME = "zz_push_prefs";

    /** Counted down once by each vendor channel whose bit is set in flags. */
    public static volatile CountDownLatch countDownLatch;
    /** Same latch as countDownLatch, under the name the Flyme receiver uses. */
    public static volatile CountDownLatch latch;
    /** Bits of the channels being waited for: 0x100 Huawei, 0x1000 Getui, 0x10000 Flyme. */
    public static volatile int flags;

    private PushPrefs() {
    }

    /** Sets the latch for the channels in waitFlags. */
    public static void setLatch(CountDownLatch newLatch, int waitFlags) {
        countDownLatch = newLatch;
        latch = newLatch;
        flags = waitFlags;
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getAlias(Context context) {
        return getString(context, "alias", null);
    }
}
