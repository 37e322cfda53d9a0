/*
 * Converts between JSON text and objects through one Gson instance shared by every GsonJsonParser,
 * since it lives in a static field that getSharedGson creates on first use. Each public method
 * first asks PatchProxy whether a replacement is supported and, if so, returns that result without
 * running its own body. Otherwise the conversion methods turn null or empty input into a null
 * result. They also catch any exception from Gson, log it under the tag GsonUtil and return null,
 * so a null return covers both missing input and a failed conversion.
 */
package app.json;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import app.json.api.JsonConverter;
import com.dortefen.log.Logger;

/**
 * 对 Gson 的一些封装，方便使用
 */
public final class GsonJsonParser implements JsonConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson实例
     */
    private static Gson gson;

    /**
     * Package-private, so code outside app.json cannot call it directly; JsonProvider creates its
     * converter this way.
     */
    GsonJsonParser() {
    }

    private static Gson getSharedGson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21791, new Class[0], Gson.class);
        if (proxy.isSupported) {
            return (Gson) proxy.result;
        }
        if (gson == null) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // replacing the instance another thread has just created.
            synchronized (GsonJsonParser.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    @Nullable
    @Override
    public <T> T fromJson2(String jsonString, Class<T> clazz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonString, clazz}, this, changeQuickRedirect, false, 21795, new Class[]{String.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        if (TextUtils.isEmpty(jsonString) || clazz == null) {
            return null;
        }
        T t;
        try {
            t = getSharedGson().fromJson(jsonString, clazz);
        } catch (Exception e) {
            Logger.logError("GsonUtil", e);
            t = null;
        }
        return t;
    }

    @Nullable
    @Override
    public String toJson2(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 21804, new Class[]{Object.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (obj == null) {
            return null;
        }
        try {
            return getSharedGson().toJson(obj);
        } catch (Exception e) {
            Logger.logError("GsonUtil", e);
            return null;
        }
    }

    @Nullable
    @Override
    public String toJsonMap(Map<String, String> map) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 21802, new Class[]{Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An empty map gives null here, whereas toJson2 on the same empty map returns "{}" from
        // Gson.
        if (map == null || map.isEmpty()) {
            return null;
        }
        try {
            return getSharedGson().toJson(map);
        } catch (Exception e) {
            Logger.logError("GsonUtil", e);
            return null;
        }
    }

    @Override
    public Gson getGson() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21810, new Class[0], Gson.class);
        if (proxy.isSupported) {
            return (Gson) proxy.result;
        }
        return getSharedGson();
    }
}
