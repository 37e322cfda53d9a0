/*
 * Process-wide singleton over a static ConcurrentHashMap. get returns a cached value only when it
 * is an instance of the requested class, and null otherwise.
 */
package app.store;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ConcurrentHashMap;

public class Store {
    public static ChangeQuickRedirect changeQuickRedirect;

    // in-memory cache
    private static final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<String, Object>();

    public static Store getInstance() {
        // Holder2's field is created when the interface is first initialized, which gives lazy
        // creation guarded by class initialization.
        return Holder2.instance;
    }


    /**
     * Get memory data
     *
     * @param key   String
     * @param clazz Type
     * @param <T>   generic
     * @return data
     */
    public <T> T get(String key, Class<T> clazz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, clazz}, this, changeQuickRedirect, false, 3242, new Class[]{String.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // An empty or null key, or a null class, yields null; the check also keeps a null key away
        // from ConcurrentHashMap, which would throw on it.
        if (TextUtils.isEmpty(key) || clazz == null) {
            return null;
        }
        Object obj = cache.get(key);
        // isInstance is false both for a missing key and for a value of another type, so a stored
        // Integer requested as String.class gives null.
        if (clazz.isInstance(obj)) {
            try {
                return clazz.cast(obj);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    public interface Holder2 {
        Store instance = new Store();
    }
}
