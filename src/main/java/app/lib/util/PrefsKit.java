package app.lib.util;

import com.ralsavex.module.coreutils.interf.KeyValuePersistentStore;
import com.ralsavex.module.coreutils.interf.KvStorage;
import com.ralsavex.module.coreutils.interf.PreferenceEditor;

import app.util2.UtilsRegistry;

/**
 * The preference helpers the util facades hand out, over the app's preference store.
 */
public final class PrefsKit implements KvStorage, KeyValuePersistentStore {

    private final PreferenceEditor store;

    PrefsKit(PreferenceEditor store) {
        this.store = store;
    }

    PrefsKit() {
        this(UtilsRegistry.prefsEditor);
    }

    public String getString(String key, String defValue) {
        return store.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return store.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        store.putString(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        store.putBoolean(key, value);
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void commit() {
        store.commit();
    }
}
