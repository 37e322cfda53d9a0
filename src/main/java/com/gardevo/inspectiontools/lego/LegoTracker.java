/*
 * Records analytics events by merging fixed common parameters with caller-supplied key/value
 * pairs, then handing each event both to the local LogWriter file and to the Lego client log.
 * initialize builds the Lego configuration from device and app details, with upload and logging
 * disabled. Failures on either path are logged, not thrown to the caller.
 */
package com.gardevo.inspectiontools.lego;

import com.gardevo.inspectiontools.utils.IDConfig;
import com.dortefen.lego.clientlog.LegoConfig;
import com.dortefen.lego.clientlog.LegoLog;

import app.common.util.ServiceLocator;

import java.util.HashMap;

/**
 * <p/>
 * 埋点
 */

public final class LegoTracker {

    /**
     * A fresh map is built on every call, so callers can add or overwrite entries without
     * affecting other events.
     */
    private static HashMap<String, String> commonParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", String.valueOf(168));
        String uid = IDConfig.INSTANCE.getUID();
        params.put("uid", uid);
        params.put("udid", IDConfig.INSTANCE.getUDID());
        params.put("channel", IDConfig.INSTANCE.getCHANNEL());
        return params;
    }

    /**
     * Writes to the local file first, then to Lego; any Throwable is caught and logged as a
     * warning, so tracking never breaks the calling code.
     */
    private static void sendEvent(String pageType, String action, HashMap<String, String> map) {
        try {
            LogWriter.writeEvent(ServiceLocator.app().getContext(), pageType, action, map);
            LegoLog.logEventWithMap(ServiceLocator.app().getContext(), pageType, action, map);
        } catch (final Throwable e) {
            com.dortefen.log.Logger.w("lego send trace", e);
        }
    }


    /**
     * Varargs are read as alternating key, value pairs. With an odd count the trailing key is
     * dropped, so ("a","1","b") yields only a=1. Pairs with an empty key or value are skipped. A
     * key that matches a common parameter such as "uid" overwrites it.
     */
    public static void trackEvent(String pageType, String action, String... map) {
        HashMap<String, String> params = commonParams();
        if (map != null && map.length != 0) {
            for (int i = 0; i < map.length - 1; i += 2) {
                String k = map[i];
                String v = map[i + 1];
                if (!ServiceLocator.strings().isEmpty(k) && !ServiceLocator.strings().isEmpty(v)) {
                    params.put(k, v);
                }
            }
        }
        sendEvent(pageType, action, params);
    }

    public static void initialize() {
        try {
            String androidID = ServiceLocator.device().getAndroidId();
            LegoConfig config =
                    LegoConfig.builder()
                            .setAppId("YOUR_LEGO_APP_ID")
                            .setProduceId("21")
                            .setSoftVersion(ServiceLocator.app().getVersionName())
                            .setUploadEnable(false)
                            .setDeviceId(androidID)
                            .setChannel(ServiceLocator.app().getInternalOrExternalCacheDirPath())
                            .setLogEnable(false)
                            .setDataPoolLogEnable(false)
                            .setLocation(0.0d, 0.0d)
                            .setUid("")
                            .build();
            // Exceptions raised while building the config or during init are caught below and
            // logged, so a failed setup leaves the app running.
            com.dortefen.lego.clientlog.LegoManager.getInstance().init(ServiceLocator.app().getContext(), config);
        } catch (final Exception e) {
            com.dortefen.log.Logger.error("init Lego", e);
        }
    }
}
