/*
 * Keeps the SDK's small settings in a private SharedPreferences file named wormhole. These are an
 * on/off switch that defaults to on, the app and config version strings, arbitrary booleans, and
 * Java-serialized objects stored as Base64 text. Like DbManager, it is a lazily built singleton,
 * so initInstance must run before getInstance returns a usable object. The version setters update
 * an in-memory copy first and then write through with apply.
 */
package app.wormhole.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import app.wormhole.log.WormholeLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

/**
 * SharePreference数据存储区
 *
 */
public class PrefsManager {

    private static volatile PrefsManager instance;

    private SharedPreferences preferences;

    private String cachedConfigVersion = null;
    /**
     * Filled lazily by getAppVersion and overwritten by setAppVersion; null means not read yet or
     * nothing stored.
     */
    private String cachedAppVersion = null;

    private PrefsManager(Context context) {
        this.preferences = context.getSharedPreferences("wormhole", Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            // Returns null after logging when initInstance has not run.
            WormholeLog.error("SPManager was not initialize!");
        }
        return instance;
    }

    public static void initInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsManager.class) {
                if (instance == null) {
                    instance = new PrefsManager(context);
                }
            }
        }
    }

    /**
     * SharePreference记住的客户端版本号
     */
    public String getAppVersion() {
        // A null cache is retried on every call, so an absent key is read from preferences each
        // time until a version is saved.
        if (cachedAppVersion == null) {
            cachedAppVersion = preferences.getString("appVersion", null);
        }
        return cachedAppVersion;
    }

    /**
     * 获取利用SharePreference存储的boolean值
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        // defaultValue is the value returned when the key is absent.
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * 读取SharePreference中以Base64字符串存放的序列化对象
     * 利用ByteArrayInputStream ObjectInputStream反序列化还原obj对象
     */
    public <T> T getObject(String key, Class<T> clazz) {
        // A null, empty or missing key returns null without touching the decoder.
        if (!TextUtils.isEmpty(key) && preferences.contains(key)) {
            String value = preferences.getString(key, null);
            if (value == null) {
                return null;
            }
            // The stored text is Base64-decoded into raw bytes, which are then read back as one
            // serialized object.
            ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT));
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                Object obj = ois.readObject();
                // The cast is unchecked and clazz is never consulted, so an object of another type
                // only fails where the caller uses the result.
                return (T)obj;
            } catch (StreamCorruptedException e) {
                // Any read failure is printed and falls through to the null return below.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 获取enable开关，默认为true
     */
    public boolean isEnabled() {
        // A key that was never written counts as enabled.
        return preferences.getBoolean("enable", true);
    }

    /**
     * 保存客户端版本号
     */
    public void setAppVersion(String appVersion) {
        // The cache is set first, so getAppVersion returns the new value even before apply
        // finishes its asynchronous write.
        cachedAppVersion = appVersion;
        preferences.edit().putString("appVersion", appVersion).apply();
    }

    /**
     * 保存配置版本号
     */
    public void setConfigVersion(String configVersion) {
        this.cachedConfigVersion = configVersion;
        preferences.edit().putString("configVersion", configVersion).apply();
    }

    /**
     * 保存enable开关
     */
    public void setEnabled(boolean value) {
        // No cache is kept here, so isEnabled reads preferences on every call.
        preferences.edit().putBoolean("enable", value).apply();
    }
}
