/*
 * Starts the push module once per process, right away on most devices and after a delay on devices
 * whose brand or manufacturer contains xiaomi, redmi or poco. scheduleInit either calls initialize
 * directly or posts initTask on the main-thread handler, and initTask reaches initialize through
 * initNow; cancelScheduledInit and scheduleInitDelayed remove or re-post that pending task. These
 * paths share the flags initialized and scheduled. initialize and scheduleInitAfter are
 * synchronized on the class, and initialized turns true only after PushManager.initialize returns.
 * On those devices initialize defers itself in 5-second steps until DialogShowFlags.shown is set.
 */
package com.ralsavex.hunter.common.push;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.hunter.common.lego.LegoTracer;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.config.env.AppState;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.hunter.support.dialogconfig.DialogShowFlags;
import com.ralsavex.module.push.PushConfig;
import com.ralsavex.module.push.PushManager;
import com.ralsavex.module.push.core.NoOpPushCallback;

import device.id.DeviceIdHolder;

import java.util.Map;

public final class PushInitializer {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the main looper, so every delayed initTask run happens on the main thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Once true, initialize and the scheduling methods do nothing; no code here resets it.
     */
    private static boolean initialized = false;
    /**
     * True from the moment initTask is posted until initialize runs or cancelScheduledInit clears
     * it; scheduleInitAfter refuses to post while it is set.
     */
    private static boolean scheduled = false;

    private static final Runnable initTask = new Runnable() {

        public static ChangeQuickRedirect changeQuickRedirect;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            // The pre and suf instrumentation calls bracket run, and the patched branch also calls
            // sufRunMethod before returning, so the two stay paired.
            NBSRunnableInstrumentation.preRunMethod(this);
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10234, new Class[0], Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            initNow();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    static void initNow() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initialize();
    }

    private static boolean containsIgnoreCase(String value, String expected) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value, expected}, null, changeQuickRedirect, true, 10232, new Class[]{String.class, String.class}, Boolean.TYPE);
        // Only value is lowercased, so expected must already be lowercase; a null value yields
        // false.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : value != null && value.toLowerCase().contains(expected);
    }

    private static synchronized void initialize() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10229, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Later calls return here after a successful start, so the push module is configured at
        // most once.
        if (initialized) {
            return;
        }
        // 小米设备在标记未置位前延后初始化
        if (isXiaomiDevice() && !DialogShowFlags.shown) {
            // The running task left scheduled true; clearing it first lets scheduleInitAfter post
            // the 5-second retry instead of returning early.
            scheduled = false;
            scheduleInitAfter(5000L);
            return;
        }
        // Cleared before setup, so if PushManager.initialize throws, initialized stays false and a
        // later scheduling call can post a new attempt.
        scheduled = false;
        String imei = DeviceIdHolder.instance.getDeviceId();
        // The device ID is used both as device ID and as alias, and the uid is read once, at this
        // moment.
        PushConfig.Builder builder = PushConfig.newBuilder(WebCookieUtils.getAppContext())
                .setDebug(AppState.isDebug)
                .setDevicesID(imei)
                .setAlias(imei)
                .setApplicationId("com.ralsavex.hunter")
                .setUid(LoginInfoManager.getInstance().getUid())
                .setPushAppId("6")
                .setAppType(String.valueOf(72))
                .setMiPush("YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY")
                .setMobPush("YOUR_MOB_PUSH_APP_KEY", "YOUR_MOB_PUSH_APP_SECRET")
                .setRequestHeader(new PushConfig.IRequestHeader() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Map<String, String> requestHeaders() {
                        // Headers are rebuilt from WebCookieUtils each time the push module asks
                        // for them, not captured when the config is built.
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10235, new Class[0], Map.class);
                        return proxy.isSupported ? (Map<String, String>) proxy.result : WebCookieUtils.buildRequestHeaders();
                    }
                });

        PushManager.setLogger(WebCookieUtils.getAppContext(), new NoOpPushCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(String tag, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{tag, throwable}, this, changeQuickRedirect, false, 10236, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty tag sends nothing; otherwise the tag is the key and the throwable text
                // the value, and for a null throwable that empty value is dropped by traceParams,
                // leaving only base fields.
                if (!TextUtils.isEmpty(tag)) {
                    LegoTracer.traceParams("PAGEPUSH", "PUSHTRACE", tag, throwable == null ? "" : throwable.toString());
                }
                if (!AppState.isRelease) {
                    String msg = tag + throwable;
                }
            }

            @Override
            public void onEvent(String event, Map<String, String> fields) {
                if (PatchProxy.proxy(new Object[]{event, fields}, this, changeQuickRedirect, false, 10239, new Class[]{String.class, Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Push events go out under page "PAGEPUSH" with the event name as action;
                // traceWithExtras accepts a null fields map.
                LegoTracer.traceWithExtras("PAGEPUSH", event, fields);
            }
        });

        PushManager.initialize(WebCookieUtils.getAppContext(), builder.build(), true);
        initialized = true;
    }

    public static void scheduleInit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10225, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Xiaomi-family devices wait 15 seconds before the first attempt; other devices initialize
        // synchronously on the calling thread.
        if (isXiaomiDevice()) {
            scheduleInitAfter(15000L);
        } else {
            initialize();
        }
    }

    private static boolean isXiaomiBrand() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10231, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String brand = Build.BRAND;
        // Substring match on BRAND first, then MANUFACTURER, so names such as "Redmi Note" or
        // "POCO" also count.
        if (containsIgnoreCase(brand, "xiaomi") || containsIgnoreCase(brand, "redmi") || containsIgnoreCase(brand, "poco")) {
            return true;
        }
        String manufacturer = Build.MANUFACTURER;
        return containsIgnoreCase(manufacturer, "xiaomi") || containsIgnoreCase(manufacturer, "redmi") || containsIgnoreCase(manufacturer, "poco");
    }

    public static void cancelScheduledInit() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10227, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only on those devices and before initialization; clearing scheduled lets a later
        // scheduleInitDelayed post again.
        if (isXiaomiDevice() && !initialized) {
            mainHandler.removeCallbacks(initTask);
            scheduled = false;
        }
    }

    public static void scheduleInitDelayed() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10226, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isXiaomiDevice() && !initialized) {
            // Posts a 15-second attempt unless one is already pending, in which case the earlier
            // deadline stands.
            scheduleInitAfter(15000L);
        }
    }

    private static synchronized void scheduleInitAfter(long delayMillis) {
        if (PatchProxy.proxy(new Object[]{Long.valueOf(delayMillis)}, null, changeQuickRedirect, true, 10228, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A pending task is never pushed back: scheduleInit followed five seconds later by
        // scheduleInitDelayed still fires at the first 15-second mark.
        if (initialized || scheduled) {
            return;
        }
        scheduled = true;
        // Removing before posting keeps at most one copy of initTask in the queue.
        mainHandler.removeCallbacks(initTask);
        mainHandler.postDelayed(initTask, delayMillis);
    }

    private static boolean isXiaomiDevice() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10230, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : isXiaomiBrand();
    }
}
