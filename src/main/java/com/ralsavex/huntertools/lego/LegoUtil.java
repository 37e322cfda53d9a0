/*
 * Sends analytics events through LegoLog, each carrying a common set of identity fields. initLego
 * configures LegoManager with fixed app settings, with upload and logging turned off. The trace
 * methods start from beforeTrace's base map, add the caller's pairs whose key and value are both
 * non-empty, then log the event. A Throwable thrown while logging is caught and written to the
 * logger instead of reaching the caller. Each method first consults PatchProxy and returns early
 * when the call is reported as supported.
 */
package com.ralsavex.huntertools.lego;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dortefen.lego.clientlog.LegoConfig;
import com.dortefen.lego.clientlog.LegoManager;
import com.dortefen.lego.clientlog.LegoLog;
import com.ralsavex.huntertools.utils.AppConstants;

import app.common.util.ServiceLocator;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class LegoUtil {
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LegoUtil";

    private LegoUtil() {
    }


    /**
     * A new map is built on each call, so fields added for one event never carry over to the next.
     * Values are read from AppConstants at call time, and caller entries put afterwards overwrite
     * these base keys.
     */
    private static HashMap<String, String> beforeTrace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16813, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("t", String.valueOf(168));
        map.put("uid", AppConstants.uid);
        map.put("udid", AppConstants.udid);
        map.put("channel", AppConstants.channel);
        map.put("imei", AppConstants.imei);
        return map;
    }


    public static void initLego() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16812, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The device id given to Lego is the app's signature hash, read through
            // ServiceLocator.
            String udid = ServiceLocator.app().getSignatureHash();
            LegoConfig config = LegoConfig
                    .builder()
                    .setAppId("HUNTER")
                    .setProduceId("21")
                    .setSoftVersion(ServiceLocator.app().getVersionName())
                    .setUploadEnable(false)
                    .setDeviceId(udid)
                    .setChannel(ServiceLocator.app().getInternalOrExternalCacheDirPath())
                    .setLogEnable(false)
                    .setDataPoolLogEnable(false)
                    .setLocation(0D, 0D)
                    .setUid("")
                    .build();
            // Only Exception is caught, so a failed init is logged and the app carries on with
            // Lego left uninitialised.
            LegoManager.getInstance().init(ServiceLocator.app().getContext(), config);
        } catch (Exception e) {
            com.dortefen.log.Logger.error("init Lego", e);
        }
    }
    /**
     * @param pageType      页面type
     * @param actionType    事件type
     * @param params        k-v 参数
     */
    private static void sendTrace(String pageType, String actionType, HashMap<String, String> params) {
        if (PatchProxy.proxy(new Object[]{pageType, actionType, params}, null, changeQuickRedirect, true, 16816, new Class[]{String.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A Throwable is caught so that a logging failure never propagates to the screen that
        // fired the event.
        try {
            LegoLog.logEventWithMap(ServiceLocator.app().getContext(), pageType, actionType, params);
        } catch (Throwable e) {
            com.dortefen.log.Logger.w("lego send trace", e);
        }
    }

    /**
     * The varargs array holds alternating key and value strings. Example: ("a","1","b","","c")
     * runs the loop for i=0 and 2 only, since 2 < 4 but 4 is not; it adds a=1, skips b because its
     * value is empty, and drops the trailing "c", which has no partner.
     */
    public static void trace(String pageType, String autocode, String... map) {

        if (PatchProxy.proxy(new Object[]{pageType, autocode, map}, null, changeQuickRedirect, true, 16814, new Class[]{String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> params = beforeTrace();
        if (map != null && map.length != 0) {
            for (int i = 0; i < map.length - 1; i += 2) {
                String key = map[i];
                String value = map[i + 1];
                // A pair is skipped whenever its key or value counts as empty to
                // ServiceLocator.strings().isEmpty, so it never reaches the event.
                if (ServiceLocator.strings().isEmpty(key)) {
                    continue;
                }
                if (ServiceLocator.strings().isEmpty(value)) {
                    continue;
                }
                params.put(key, value);
            }
        }
        sendTrace(pageType, autocode, params);
    }

    /**
     * The route is sent as the event label, with null turned into "". Pairs follow the same rules
     * as the varargs trace.
     */
    public static void traceWithCateId(String route, String pageType, String actionType, String... map) {
        if (PatchProxy.proxy(new Object[]{route, pageType, actionType, map}, null, changeQuickRedirect, true, 16817, new Class[]{String.class, String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        String categoryId = route == null ? "" : route;
        HashMap<String, String> params = beforeTrace();
        if (map != null && map.length != 0) {
            for (int i = 0; i < map.length - 1; i += 2) {
                String key = map[i];
                if (ServiceLocator.strings().isEmpty(key)) {
                    continue;
                }
                String value = map[i + 1];
                if (ServiceLocator.strings().isEmpty(value)) {
                    continue;
                }
                params.put(key, value);
            }
        }
        try {
            // Calls LegoLog directly instead of going through sendTrace, so a failure here is
            // logged twice, once as a warning and once as an error.
            LegoLog.logEventWithLabel(ServiceLocator.app().getContext(), pageType, actionType, categoryId, params);
        } catch (Throwable e) {
            com.dortefen.log.Logger.w("lego send trace with cate", e);
            com.dortefen.log.Logger.error("lego send trace with cate", String.valueOf(e));
        }
    }

    /**
     * A null map sends only the base fields. Null entries and entries with an empty key or value
     * are skipped, and kept entries overwrite base keys of the same name.
     */
    public static void trace(String pageType, String autocode, @Nullable Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{pageType, autocode, params}, null, changeQuickRedirect, true, 16815, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, String> map = beforeTrace();
        if (params != null) {
            Set<Map.Entry<String, String>> set = params.entrySet();
            for (Map.Entry<String, String> entry : set) {
                if (entry == null) {
                    continue;
                }
                String key = entry.getKey();
                if (ServiceLocator.strings().isEmpty(key)) {
                    continue;
                }
                String value = entry.getValue();
                if (ServiceLocator.strings().isEmpty(value)) {
                    continue;
                }
                map.put(key, value);
            }
        }
        sendTrace(pageType, autocode, map);
    }
}
