/*
 * Wraps one shared Gson instance to convert objects, maps and lists to and from JSON, turning
 * empty input and any conversion exception into null. The list and map readers build a
 * parameterized ArrayList or HashMap type and hand it to fromJsonWithType. mapToJson relies on
 * ServiceLocator.collectionUtil() for its emptiness test. Each method first lets PatchProxy supply
 * a patched result.
 */
package app.common.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.log.Logger;
import com.ralsavex.util.interf.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public final class JsonHelper implements JsonUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so every instance shares it; getGsonInstance creates it on first use.
     */
    private static Gson gson;

    JsonHelper() {
    }

    private static Gson getGsonInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40277, new Class[0], Gson.class);
        if (proxy.isSupported) {
            return (Gson) proxy.result;
        }
        // The outer test skips the lock once the instance exists. The inner test stops two threads
        // that both saw null from each building one.
        if (gson == null) {
            synchronized (JsonHelper.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    @Override
    @Nullable
    public <T> T fromJson3(String str, Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cls}, this, changeQuickRedirect, false, 40281, new Class[]{String.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // Null or empty text and a null class return null without reaching Gson. A parse failure
        // is logged as a warning and also returns null, so callers cannot tell bad input from
        // missing input.
        if (TextUtils.isEmpty(str) || cls == null) {
            return null;
        }
        try {
            return getGsonInstance().fromJson(str, cls);
        } catch (Exception e) {
            Logger.w("fromJson Exception", e);
            return null;
        }
    }

    @Override
    @Nullable
    public String toJson3(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 40288, new Class[]{Object.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A null object gives null rather than the text "null". A serialization exception is
        // logged at verbose level and also gives null.
        if (obj == null) {
            return null;
        }
        try {
            return getGsonInstance().toJson(obj);
        } catch (Exception e) {
            Logger.v(e.toString());
            return null;
        }
    }

    @Override
    @Nullable
    public String mapToJson(Map<String, String> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 40286, new Class[]{Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null and empty maps both return null, not the text "{}".
        if (ServiceLocator.collectionUtil().isMapEmpty(map)) {
            return null;
        }
        try {
            return getGsonInstance().toJson(map);
        } catch (Exception e) {
            Logger.v(e.toString());
            return null;
        }
    }

    @Override
    public Gson getGson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40290, new Class[0], Gson.class);
        return proxy.isSupported ? (Gson) proxy.result : getGsonInstance();
    }

    @Override
    @Nullable
    public <K, V> Map<K, V> fromJsonToMap(String str, Class<K> keyClass, Class<V> valueClass) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, keyClass, valueClass}, this, changeQuickRedirect, false, 40284, new Class[]{String.class, Class.class, Class.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // For String and Integer classes the type is HashMap<String, Integer>, so Gson builds a
        // HashMap. Parse failures come back as null from fromJsonWithType.
        return (Map) fromJsonWithType(str, TypeToken.getParameterized(HashMap.class, keyClass, valueClass).getType());
    }

    @Override
    @Nullable
    public <T> List<T> fromJsonToList(String str, Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cls}, this, changeQuickRedirect, false, 40285, new Class[]{String.class, Class.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (TextUtils.isEmpty(str) || cls == null) {
            return null;
        }
        // Likewise builds an ArrayList<cls> type, so a JSON array of objects becomes an ArrayList
        // of cls instances. Empty text or a null class returns null first.
        return (List) fromJsonWithType(str, TypeToken.getParameterized(ArrayList.class, cls).getType());
    }

    /**
     * Unlike the other readers, this one does no empty-text check before calling Gson. Any
     * exception is logged at verbose level and returns null. The unchecked cast means the caller
     * must pass a type that matches T.
     */
    public <T> T fromJsonWithType(String str, Type type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, type}, this, changeQuickRedirect, false, 40279, new Class[]{String.class, Type.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        try {
            return getGsonInstance().fromJson(str, type);
        } catch (Exception e) {
            Logger.v(e.toString());
            return null;
        }
    }
}
