/*
 * Turns Android activity callbacks into app-level foreground and background events and forwards
 * both to the registered LifecycleListener objects. init registers the inner ActivityTracker with
 * the Application, and the tracker reads the dispatcher's listener list on every callback. The
 * tracker keeps a list of started activities. The first start dispatches onAppForeground, and the
 * stop that empties the list dispatches onAppBackground; each of these sets the flag that
 * isAppForeground reads. Each method first offers the call to PatchProxy and, when it reports
 * isSupported, returns the proxied result instead of running its own body.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.coreutils.interf.ModuleInitializer;

import app.module.base.core.AppRuntime;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * app生命周期的分发，将Activity生命周期分发给各个监听器
 */
public class ActivityLifecycleDispatcher implements ModuleInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Registration order is iteration order. addListener keeps duplicates out.
     */
    private final LinkedList<LifecycleListener> listeners = new LinkedList<>();
    /**
     * One tracker per dispatcher: it is both the object registered with the Application and the
     * owner of the foreground flag.
     */
    private final ActivityTracker tracker = new ActivityTracker();

    @Override
    public boolean isAppForeground() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21460, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The flag starts true in the tracker, so this reports foreground before any activity has
        // started. After that it follows whichever of dispatchAppForeground or
        // dispatchAppBackground ran last.
        return tracker.enabled;
    }

    /**
     * @param listener {@link LifecycleListener} Activity生命周期监听器
     * @return -1: 注册失败, -2: 已注册, 0: 注册成功
     */
    @Override
    public int addListener(@NonNull LifecycleListener listener) {
        // This registers the listener by appending it. It returns -1 for null,
        // -2 when an equal listener (by equals) is already present, and 0 after adding.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 21464, new Class[]{LifecycleListener.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (listener == null) {
            return -1;
        }
        // contains compares with equals, so a listener that does not override it counts as a
        // duplicate only when the same instance is passed again.
        if (this.listeners.contains(listener)) {
            return -2;
        }
        this.listeners.add(listener);
        return 0;
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21459, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Activities started before this registration never enter the tracker's list, and stopping
        // one of them while the list is empty still dispatches onAppBackground.
        AppRuntime.getInstance().getApplication().registerActivityLifecycleCallbacks(tracker);
        addListener(new ActivityLifecycleLogger());
    }

    /**
     * 处理Activity生命周期到APP生命周期的转换
     */
    public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the activity passed most recently to onActivityStarted or onActivityResumed,
         * weakly, so the tracker does not keep a finished activity from being collected.
         */
        private WeakReference<Activity> currentActivityRef;
        /**
         * Gets one entry per onActivityStarted and loses one per onActivityStopped; whether it is
         * empty decides the app-level transitions.
         */
        private final LinkedList<Activity> activities = new LinkedList<>();
        private boolean enabled = true;

        private ActivityTracker() {
        }

        public void dispatchAppForeground(Activity topActivity) {
            if (PatchProxy.proxy(new Object[]{topActivity}, this, changeQuickRedirect, false, 21466, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            // Set before the listeners run, so isAppForeground already reports the new state inside
            // onAppForeground.
            enabled = true;
            for (LifecycleListener listener : ActivityLifecycleDispatcher.this.listeners) {
                listener.onAppForeground(topActivity);
            }
        }

        /**
         * Receives the activity whose stop emptied the list.
         */
        public void dispatchAppBackground(Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 21467, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            // Set before the listeners run, so isAppForeground already reports false inside
            // onAppBackground.
            enabled = false;
            for (LifecycleListener listener : ActivityLifecycleDispatcher.this.listeners) {
                listener.onAppBackground(activity);
            }
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
            if (PatchProxy.proxy(new Object[]{activity, bundle}, this, changeQuickRedirect, false, 21468, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            for (LifecycleListener listener : listeners) {
                listener.onActivityCreated(activity, bundle);
            }
        }

        @Override
        public final void onActivityStarted(@NonNull Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 21469, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            boolean firstActivity = false;
            // Example: A starts with the list empty, so onAppForeground(A) runs and then
            // onActivityStarted(A, true). B then starts with A in the list and gets
            // onActivityStarted(B, false).
            if (activities.isEmpty()) {
                firstActivity = true;
                // Runs before the activity is added and before the per-activity loop, so listeners
                // see onAppForeground ahead of onActivityStarted(activity, true).
                dispatchAppForeground(activity);
            }
            activities.add(activity);
            currentActivityRef = new WeakReference<>(activity);
            for (LifecycleListener listener : listeners) {
                listener.onActivityStarted(activity, firstActivity);
            }
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 21470, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            // Resuming also refreshes the reference, so it points at the activity that came to the
            // front even when that activity was already started.
            currentActivityRef = new WeakReference<>(activity);
            for (LifecycleListener listener : listeners) {
                listener.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 21471, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            for (LifecycleListener listener : listeners) {
                listener.onActivityPaused(activity);
            }
        }

        @Override
        public final void onActivityStopped(@NonNull Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 21472, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            // remove drops the first equal entry. For an activity that was never added it changes
            // nothing, and the emptiness check below still runs.
            activities.remove(activity);
            boolean lastActivity = false;
            // Continuing the example: stopping A leaves [B], so lastActivity is false. Stopping B
            // empties the list, so onAppBackground(B) runs and then onActivityStopped(B, true).
            if (activities.isEmpty()) {
                lastActivity = true;
                dispatchAppBackground(activity);
            }

            for (LifecycleListener listener : listeners) {
                listener.onActivityStopped(activity, lastActivity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity,
                                                @NonNull Bundle outState) {
            if (PatchProxy.proxy(new Object[]{activity, outState}, this, changeQuickRedirect, false, 21473, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            for (LifecycleListener listener : listeners) {
                listener.onActivitySaveInstanceState(activity, outState);
            }
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
            if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 21474, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            // Destroying does not touch the list; only stops remove entries.
            for (LifecycleListener listener : listeners) {
                listener.onActivityDestroyed(activity);
            }
        }
    }
}
