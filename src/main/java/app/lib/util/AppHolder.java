package app.lib.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.config.Config;
import app.common.util.ServiceLocator;

import java.util.Objects;

/**
 * Process-wide holder of the Application and of the activity most recently started or resumed.
 * Both are tracked through callbacks registered in setApplication.
 */
@Deprecated
public class AppHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Application application;
    /**
     * Can be null before any activity starts, and again after the current one stops.
     */
    public Activity currentActivity;

    /**
     * Created once per holder, so setApplication registers and unregisters the very same callbacks
     * instance.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = createLifecycleCallbacks();

    public static AppHolder getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40108, new Class[0], AppHolder.class);
        if (result.isSupported) {
            return (AppHolder) result.result;
        }
        // INSTANCE is created when InstanceHolder is first used, and class initialization
        // guarantees that happens only once.
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private static AppHolder INSTANCE = new AppHolder();
    }

    @NonNull
    private Application.ActivityLifecycleCallbacks createLifecycleCallbacks() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40111, new Class[0], Application.ActivityLifecycleCallbacks.class);
        if (result.isSupported) {
            return (Application.ActivityLifecycleCallbacks) result.result;
        }
        return new Application.ActivityLifecycleCallbacks() {

            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Cleared only if the stopping activity is still the current one. When A opens B,
                // B's start and resume come before A's stop, so A's late stop leaves B in place.
                if (activity == currentActivity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
    }

    public static void init(Config config) {
        if (PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 40112, new Class[]{Config.class}, Void.TYPE).isSupported) {
            return;
        }
        // 可以在该类初始化时做的初始化放到此处
        AppHolder.getInstance().setApplication(config.getApplication());

        ServiceLocator.init();
    }

    public Application getApplication() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40109, new Class[0], Application.class);
        if (result.isSupported) {
            return (Application) result.result;
        }
        // Throws NullPointerException with this message if init or setApplication has not supplied
        // an Application.
        Objects.requireNonNull(application, "zz util module init fail, you need set application");
        return application;
    }

    public void setApplication(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 40110, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // 切换 Application 前先解除旧 Application 上的回调注册
        if (this.application != null && application != null) {
            this.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        // A null argument clears the field, but it does not unregister the callbacks on the
        // previous Application.
        this.application = application;

        if (application != null) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }
}
