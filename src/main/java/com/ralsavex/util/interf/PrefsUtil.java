package com.ralsavex.util.interf;

/**
 * Service behind ServiceLocator; implemented by app.common.util.PrefsStore.
 */
public interface PrefsUtil {

    void putString(String key, String str);

    void putFloat(String key, float f);

    void putLong(String key, Long l);

    void commit();

    boolean contains(String key);

    void putBoolean(String key, boolean bl);

    boolean getBoolean(String key, boolean value);

    float getFloat(String key, float value);

    long getLong(String key, long value);

    String getString(String key, String value);

    PrefsUtil remove(String key);
}
