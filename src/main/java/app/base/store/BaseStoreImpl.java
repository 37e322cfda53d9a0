package app.base.store;

import java.util.concurrent.ConcurrentHashMap;

/** In-memory key/value store shared by the modules. */
public final class BaseStoreImpl {

    private static final BaseStoreImpl INSTANCE = new BaseStoreImpl();

    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    private BaseStoreImpl() {
    }

    public static BaseStoreImpl getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    /** The value under key if it has the given type, else null. */
    public <T> T get(String key, Class<T> type) {
        Object value = key == null ? null : values.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
