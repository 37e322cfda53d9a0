/*
 * Base type for receivers of the dispatcher's events. Subclasses must implement the two app-level
 * transitions, onAppForeground and onAppBackground. Each per-activity callback has an empty
 * default, so a subclass overrides only the ones it needs. ActivityTracker calls them in the order
 * its Android callbacks arrive, iterating listeners in registration order.
 */
package app.lifecycle;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 全局的生命周期监听器
 */
public abstract class LifecycleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * app从后台返回前台
     *
     * @param topActivity {@link Activity}
     */
    public abstract void onAppForeground(@NonNull Activity topActivity);

    /**
     * app从前台退到后台
     *
     * @param topActivity {@link Activity}
     */
    public abstract void onAppBackground(@NonNull Activity topActivity);

    /**
     * Empty by default. The tracker forwards each creation with the saved-state Bundle, which is
     * null when the activity is not being recreated.
     */
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    /**
     * 最先执行于app前台后，最后执行于app退到后台
     * Activity启动的时候执行
     *
     * @param activity          {@link Activity} 打开的Activity.
     * @param isFirstActivity 是否是Activity栈顶的第一个Activity，如果是，前后台切换会引起执行
     */
    public void onActivityStarted(@NonNull Activity activity, boolean isFirstActivity) {
    }

    /**
     * 最先执行于app退到后台后，最后执行于app切换到前台
     * Activity关闭的时候执行
     *
     * @param activity    {@link Activity} 关闭的Activity.
     * @param isLastActivity 是否是Activity栈中最后一个Activity，如果是，前后台切换会引起执行
     */
    public void onActivityStopped(@NonNull Activity activity, boolean isLastActivity) {
    }

    /**
     * Empty by default. Before calling this, the tracker records the resumed activity as its
     * current one.
     */
    public void onActivityResumed(@NonNull Activity activity) {
    }

    public void onActivityPaused(@NonNull Activity activity) {
    }

    public void onActivitySaveInstanceState(@NonNull Activity activity,
                                            @NonNull Bundle outState) {
    }

    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
