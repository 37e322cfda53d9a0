package com.ralsavex.storagelibrary.cache;

import app.common.util.ServiceLocator;

/**
 * Keeps the IM module's static config: in memory, and as JSON in the app's storage so it survives
 * a restart. Null until a config has been saved.
 */
public final class StaticConfigDataUtils {

    private static final String KEY = "module_cache_static_config";

    private static final StaticConfigDataUtils INSTANCE = new StaticConfigDataUtils();

    private ModuleCacheStaticConfigVo staticConfigVo;

    private StaticConfigDataUtils() {
    }

    public static StaticConfigDataUtils getInstance() {
        return INSTANCE;
    }

    public synchronized ModuleCacheStaticConfigVo getStaticConfigVo() {
        if (staticConfigVo == null) {
            String json = ServiceLocator.getStorage().getString(KEY, null);
            if (json != null && json.length() > 0) {
                staticConfigVo = ServiceLocator.json().fromJson(json, ModuleCacheStaticConfigVo.class);
            }
        }
        return staticConfigVo;
    }

    public synchronized void setStaticConfigVo(ModuleCacheStaticConfigVo vo) {
        staticConfigVo = vo;
        ServiceLocator.getStorage().putString(KEY, vo == null ? null : ServiceLocator.json().toJson(vo));
    }
}
