/*
 * Sets up the app at launch and tracks whether it is in the foreground. onCreate stores the
 * Application, starts logging, image loading, the API router and the SDKs in initSdks in every
 * process. When ProcessNameUtil reports the current process, it also registers activity lifecycle
 * callbacks and runs initDeferredSdks. Those callbacks keep the shared activities Vector and
 * currentActivity up to date, and their start and stop events drive onForeground and onBackground.
 * The static app must be set through onCreate or setApp before initSdks, initDeferredSdks or the
 * memory callbacks run, since each of them reads it.
 */
package com.ralsavex.hunter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.dortefen.log.Logger;
import com.ralsavex.base.page.BaseActivity;
import com.ralsavex.base.preview.MediaPreviewHelper;
import com.ralsavex.hunter.bussiness.launch.util.AppLaunchHelper;
import com.ralsavex.hunter.common.push.PushInitializer;
import com.ralsavex.hunter.common.push.XiaomiPushReceiver;
import com.ralsavex.hunter.common.util.PageNetworkTracker;
import com.ralsavex.hunter.common.util.PrivacyPermissionInitializer;
import com.ralsavex.hunter.common.util.ProcessNameUtil;
import com.ralsavex.hunter.common.util.WebCookieUtils;
import com.ralsavex.hunter.maintenance.MaintenanceManager;
import com.ralsavex.hunter.url.UrlConfig;
import com.ralsavex.hunter.event.bus.EventDispatcher;
import com.ralsavex.hunter.newwebview.preload.PreloadConfigHolder;
import com.ralsavex.hunter.startup.HotfixStarter;
import com.ralsavex.hunter.support.dialogconfig.DialogShowFlags;
import com.ralsavex.hunter.support.image.ImageLoaderInitHelper;
import com.ralsavex.locallog.LocalLogger;
import com.ralsavex.module.core.ModuleConfig;
import com.ralsavex.module.core.ModuleManager;
import com.ralsavex.uilib.image.FrescoMemoryTrimHelper;
import com.ralsavex.zpm.ZPMManager;
import com.ralsavex.zpm.ZpmSettings;

import app.api.router.ApiRouter;
import app.build.info.AppBuildConfig;
import app.build.info.HunterConfig;
import app.build.info.ProductIdConfig;
import app.upload.video.VideoUploader;
import com.ralsavex.hunter.login.session.LoginInfoManager;
import com.ralsavex.module.media.upload.base.UploadAuthConfig;
import com.ralsavex.module.media.upload.base.UploadManager;
import app.lib.util.AppHolder;

import java.util.Vector;

public class AppInitializer {

    /**
     * Passed to every PatchProxy.proxy guard in this class and its anonymous classes; when a guard
     * reports isSupported, the method returns without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A Vector, so add and remove are synchronized; it holds only BaseActivity instances, added in
     * onActivityCreated and removed in onActivityDestroyed.
     */
    public static Vector<BaseActivity> activities = new Vector<>();

    /**
     * The same offline flag also sets debug mode for ZPM, LocalLogger and ModuleConfig.
     */
    public static boolean isDebug() {
        return UrlConfig.isOfflineMode;
    }

    /**
     * Null until onCreate or setApp runs; initSdks, initZpm and the memory callbacks dereference
     * it.
     */
    private static Application app;
    public static Application getApp() {
        return app;
    }

    public static void setApp(Application application) {
        AppInitializer.app = application;
    }

    private static void initZpm(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 3265, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // ZPM is always initialized active, with the offline flag passed as its debug switch.
        ZpmSettings zpmSettings = new ZpmSettings();
        zpmSettings.setActive(true);
        ZPMManager.INSTANCE.init(application, UrlConfig.isOfflineMode, zpmSettings);
    }

    public static void setCurrentActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 3257, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // onForeground fires only on the move from no current activity to one. Example: A starts
        // (null, so onForeground runs), then B starts (A is current, so no call).
        if (currentActivity == null) {
            onForeground();
        }
        foreground = true;
        currentActivity = activity;
    }

    public static void clearCurrentActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 3258, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the activity that is current is cleared. When A opens B, B starts before A stops,
        // so stopping A leaves B current and onBackground does not run.
        if (currentActivity == activity) {
            currentActivity = null;
        }
        // This check runs even when currentActivity was already null, so a second stop in that
        // state calls onBackground again.
        if (currentActivity == null) {
            onBackground();
        }
    }

    /**
     * Set to true on each setCurrentActivity call.
     */
    private static boolean foreground;
    private static Activity currentActivity = null;

    public static boolean isForeground() {
        return foreground;
    }

    public static void initSdks() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Every step shares one try, so a Throwable from any step skips the steps after it and is
        // only printed.
        try {
            WebCookieUtils.initContext(app);
            // The push receiver is registered at runtime only on API 26 and above; on older levels
            // nothing is registered here.
            if (Build.VERSION.SDK_INT >= 26) {
                app.registerReceiver(new XiaomiPushReceiver(), new IntentFilter("com.dortefen.ralsavex.push.common"));
            }
            // The shared AppHolder gets the Application before ZPM, cookie and privacy setup run.
            AppHolder.getInstance().setApplication(app);
            initZpm(getApp());
            WebCookieUtils.onAppLaunch(app);
            PrivacyPermissionInitializer.INSTANCE.initPrivacyPermission(getApp());
            VideoUploader.INSTANCE.setExtraInfo("YOUR_CDN_PATH_SIGN");
            // Picture uploads sign with the logged-in user's PPU.
            UploadManager.init(new UploadAuthConfig.PpuAuth("zzhunter", () -> LoginInfoManager.getInstance().getPpu()));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onBackground() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirrors onForeground, which sets the flag back to true; the scheduled push init is
        // cancelled when no activity is current.
        DialogShowFlags.shown = false;
        PushInitializer.cancelScheduledInit();
        Logger.log("onBackground");
    }

    public static void onCreate(final Application application) {
        if (PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 3252, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // Assigned first because initSdks and the steps after it read the static field rather than
        // the parameter.
        app = application;
        logLaunchEvent("onCreate start");
        LocalLogger.init(application.getApplicationContext(), "4.24.6", isDebug());
        ImageLoaderInitHelper.init(app);
        ApiRouter.getInstance().setContext(app);
        // initSdks runs in every process. Lifecycle tracking and the deferred SDKs need the
        // process check below.
        initSdks();
        // Only the main process registers callbacks and runs the deferred initialization
        if (ProcessNameUtil.INSTANCE.isCurrentProcess(app)) {
            MediaPreviewHelper.registerMediaClassProvider();
            registerActivityCallbacks();
            initDeferredSdks();
        }
        // Launch tracking and the hotfix start run in every process, after the process-specific
        // setup.
        AppLaunchHelper.INSTANCE.trackAppLaunch();
        HotfixStarter.INSTANCE.start(application);
        logLaunchEvent("onCreate end");
    }

    public static void onForeground() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logged outside the try. Inside it, a failure in any step skips the later config fetches.
        Logger.log("app_onForeground");
        try {
            DialogShowFlags.shown = true;
            PushInitializer.scheduleInitDelayed();
            PreloadConfigHolder.INSTANCE.fetchConfig();
            MaintenanceManager.INSTANCE.fetchConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onLowMemory() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Frescos memory trimming runs only when ProcessNameUtil reports the current process.
        if (ProcessNameUtil.INSTANCE.isCurrentProcess(app)) {
            FrescoMemoryTrimHelper.getInstance().onLowMemory();
        }
    }

    public static void initDeferredSdks() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Page network tracking is registered before modules are initialized, and the bridge and
        // debug startup follow the modules.
        PageNetworkTracker.registerPageTracker(getApp());
        initModules();
        com.ralsavex.hunter.login.bridge.ApiBradgeController.init();
        com.ralsavex.hunter.debug.api.HunterStartup.init(app);
        // StartupTasks.run can also be reached through initDeferred.
        StartupTasks.run();
        TencentLocationManager.setUserAgreePrivacy(true);
        // The event dispatcher is started last and runs asynchronously, so this method returns
        // before it finishes.
        initRxTasks(getApp());
    }

    /**
     * The part of the start that waits for the launch screen: once the launcher runs its own set-up,
     * the start-up tasks handed in so far are run (StartupTasks).
     */
    public static void initDeferred() {
        StartupTasks.run();
    }

    public static void initModules() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Key names for the type, code name and version properties come from AppBuildConfig
            // getters, not literals. Any Throwable from the builder or from initialize is only
            // printed, so the app keeps starting without modules.
            ModuleManager.initialize(ModuleConfig.builder().withDebug(UrlConfig.isOfflineMode).withApplication(getApp()).withProperty("WeChatShareBootProperty_AppId", "YOUR_WECHAT_APP_ID").withProperty("boot_cdn_url_key", "https://mediaproxy.example/media/cos/uploadObject").withProperty("boot_cdn_path_sign", "YOUR_CDN_PATH_SIGN").withProperty(AppBuildConfig.INSTANCE.getAppType(), ProductIdConfig.INSTANCE.getCode()).withProperty(AppBuildConfig.INSTANCE.getAppCodeName(), HunterConfig.INSTANCE.getName()).withProperty(AppBuildConfig.INSTANCE.getVersionCode(), 4024006).withProperty(AppBuildConfig.INSTANCE.getVersionName(), "4.24.6").withProperty(AppBuildConfig.INSTANCE.getLegoProductorId(), "9").build());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void onTrimMemory(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, null, changeQuickRedirect, true, 3263, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The level is forwarded unchanged to the Fresco trim helper, and only when
        // ProcessNameUtil reports the current process.
        if (ProcessNameUtil.INSTANCE.isCurrentProcess(app)) {
            String str = "-------------onTrimMemory: level = " + i + " --------------";
            FrescoMemoryTrimHelper.getInstance().onTrimMemory(i);
        }
    }

    // Runs the event dispatcher initialization on a background scheduler
    private static void initRxTasks(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 3264, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The OnSubscribe calls EventDispatcher.init and then completes without emitting, and
        // subscribeOn(io) runs it on an IO scheduler thread.
        rx.Observable.create(new rx.Observable.OnSubscribe() {
            public void handleSubscriber(rx.Subscriber<? super Object> subscriber) {
                // Each pre/suf instrumentation pair wraps the body. The early return also calls
                // sufRunMethod, so every preRunMethod is matched.
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 3270, new Class[]{rx.Subscriber.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                EventDispatcher.init();
                subscriber.onCompleted();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }

            @Override
            public void call(Object value) {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3271, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // Rx passes the subscriber as an Object here, so it is cast back before the real
                // work runs.
                handleSubscriber((rx.Subscriber) value);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(new rx.functions.Action1<Object>() {
            // The onNext action gets no items, because the source only calls onCompleted.
            @Override
            public void call(Object result) {
                NBSRunnableInstrumentation.preRunMethod(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    private static void logLaunchEvent(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 3261, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only in debug mode is the thread, label and elapsedRealtime text built.
        if (isDebug()) {
            String str2 = Thread.currentThread() + " app " + str + " " + SystemClock.elapsedRealtime();
        }
    }

    private static void registerActivityCallbacks() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3256, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The callbacks act only on created, started, stopped and destroyed events; paused,
        // resumed and save-state do nothing.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityPaused(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 3266, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Non-BaseActivity activities are never added, and destroy removes only
                // BaseActivity, so the Vector holds only that type.
                if (activity instanceof BaseActivity) {
                    AppInitializer.activities.add((BaseActivity) activity);
                }
            }

            public void onActivityDestroyed(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3269, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (activity instanceof BaseActivity) {
                    AppInitializer.activities.remove(activity);
                }
            }

            public void onActivityStarted(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3267, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The daily-active report runs on every activity start, including activities that
                // are not BaseActivity; only BaseActivity updates the current activity.
                DailyActiveReporter.INSTANCE.reportDailyActiveIfNeeded();
                if (activity instanceof BaseActivity) {
                    AppInitializer.setCurrentActivity(activity);
                }
            }

            public void onActivityStopped(Activity activity) {
                if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 3268, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only BaseActivity stops can clear the current activity and lead to onBackground.
                if (activity instanceof BaseActivity) {
                    AppInitializer.clearCurrentActivity(activity);
                }
            }
        });
    }
}
