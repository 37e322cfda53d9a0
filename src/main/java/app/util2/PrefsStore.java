package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsavex.module.coreutils.interf.PreferenceEditor;

import f.j.e.config.ActivityTracker;

import java.io.File;

/**
 * Wraps SharedPreferences. A true flag opens the regular file, a false flag the file that
 * survives a data reset. Every put applies at once.
 */
public final class PrefsStore implements PreferenceEditor {

    private static final String PREFS_NAME = "ralsavex.shareInfo";
    private static final String PERSISTENT_PREFS_NAME = "ralsavex.shareInfo.notdelete";

    private final boolean regular;
    private SharedPreferences prefs;

    PrefsStore(boolean regular) {
        this.regular = regular;
    }

    private synchronized SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = ActivityTracker.getInstance().getApplication()
                    .getSharedPreferences(regular ? PREFS_NAME : PERSISTENT_PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    @Override
    public void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    @Override
    public void clear() {
        getPrefs().edit().clear().apply();
    }

    @Override
    public void putLong(String key, Long value) {
        getPrefs().edit().putLong(key, value == null ? 0L : value).apply();
    }

    @Override
    public void commit() {
        getPrefs().edit().commit();
    }

    @Override
    public boolean contains(String key) {
        return getPrefs().contains(key);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    @Override
    public void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    @Deprecated
    @Override
    public void clearKey(String key) {
        getPrefs().edit().remove(key).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    /** Size of the backing file in bytes. */
    @Override
    public double getSize() {
        Context context = ActivityTracker.getInstance().getApplication();
        File dir = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        File file = new File(dir, (regular ? PREFS_NAME : PERSISTENT_PREFS_NAME) + ".xml");
        return file.exists() ? file.length() : 0;
    }

    @Override
    public String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    @Override
    public PreferenceEditor remove(String key) {
        getPrefs().edit().remove(key).apply();
        return this;
    }
}
