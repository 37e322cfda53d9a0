/*
 * Listener that writes one line per lifecycle callback through the imported Logger.log, in the
 * form "ActivityLifecycle <event> <activity>", with the activity printed through its toString. It
 * overrides the two app-level transitions and every per-activity callback of LifecycleListener, so
 * each event the tracker dispatches reaches the log. The dispatcher's init adds one instance. Each
 * method offers the call to PatchProxy first and logs only when no redirect handles it.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dortefen.log.Logger;

/**
 * @see LifecycleListener 生命周期监听事件.
 */
public class ActivityLifecycleLogger extends LifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only code in app.lifecycle, such as the dispatcher's init, can create
     * one.
     */
    ActivityLifecycleLogger() {
    }

    @Override
    public void onAppForeground(@NonNull Activity topActivity) {
        if (PatchProxy.proxy(new Object[]{topActivity}, this, changeQuickRedirect, false, 21450, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // This Logger is the imported com.dortefen class, not app.module.base.core.log.Logger, which
        // has no log method. The Activity is printed through its toString.
        Logger.log("ActivityLifecycle onAppForeground " + topActivity);
    }

    @Override
    public void onAppBackground(@NonNull Activity topActivity) {
        if (PatchProxy.proxy(new Object[]{topActivity}, this, changeQuickRedirect, false, 21451, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("ActivityLifecycle onAppBackground " + topActivity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 21452, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("ActivityLifecycle onActivityCreated " + activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity, boolean isFirstActivity) {
        // The boolean goes to PatchProxy as byte 1 or 0 inside the Object array, while the Class
        // array declares Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{activity, isFirstActivity ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 21453, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isFirstActivity is not part of the message, so the log does not show whether this start
        // moved the app to the foreground.
        Logger.log("ActivityLifecycle onActivityStarted " + activity);
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity, boolean isLastActivity) {
        if (PatchProxy.proxy(new Object[]{activity, isLastActivity ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 21456, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // isLastActivity is likewise left out, so a stop that sent the app to the background looks
        // like any other stop.
        Logger.log("ActivityLifecycle onActivityStopped " + activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 21454, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("ActivityLifecycle onActivityResumed " + activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 21455, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("ActivityLifecycle onActivityPaused " + activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity,
                                            @NonNull Bundle outState) {
        if (PatchProxy.proxy(new Object[]{activity, outState}, this, changeQuickRedirect, false, 21457, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the activity is written; the contents of outState are not.
        Logger.log("ActivityLifecycle onActivitySaveInstanceState " + activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 21458, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.log("ActivityLifecycle onActivityDestroyed " + activity);
    }
}
