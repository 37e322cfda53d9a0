/*
 * Keeps one process-wide record of the Application, the foreground Activity and two
 * shared-preferences file names. init copies a ShareConfig into the singleton, derives the two
 * file names and then starts UtilsRegistry.moduleInitializer. setApplication registers one
 * lifecycle-callback object whose handlers update currentActivity as activities start, resume and
 * stop. getApplication throws if no application has been set.
 */
package f.j.e.config;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.util2.UtilsRegistry;
import com.dortefen.log.Logger;

import java.util.Objects;

public class ActivityTracker {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once per tracker and kept in a final field, so setApplication can unregister the
     * very same object it registered earlier.
     */
    private final Application.ActivityLifecycleCallbacks activityCallbacks = createActivityCallbacks();
    private Application application;
    /**
     * Last activity started or resumed; it becomes null once that activity stops and no other
     * activity has replaced it.
     */
    public Activity currentActivity;
    private boolean debugMode;
    private String notDeleteFileName;
    private String sharedPreferencesFileName;

    /**
     * The JVM initializes this interface, and so builds the tracker, only when INSTANCE is first
     * read through getInstance.
     */
    public interface InstanceHolder {
        @SuppressLint({"StaticFieldLeak"})
        public static final ActivityTracker INSTANCE = new ActivityTracker();
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @NonNull
    private Application.ActivityLifecycleCallbacks createActivityCallbacks() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21068, new Class[0], Application.ActivityLifecycleCallbacks.class);
        if (proxy.isSupported) {
            return (Application.ActivityLifecycleCallbacks) proxy.result;
        }
        // Only start, resume and stop are handled; the other callbacks are empty.
        return new Application.ActivityLifecycleCallbacks() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            public void onActivityDestroyed(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityPaused(Activity activity) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityResumed(Activity activity) {
                ActivityTracker.this.currentActivity = activity;
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStarted(Activity activity) {
                ActivityTracker.this.currentActivity = activity;
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public void onActivityStopped(Activity activity) {
                // When B starts before A stops, currentActivity is already B, so A's stop leaves
                // it alone; only stopping the tracked activity clears it.
                if (activity == ActivityTracker.this.currentActivity) {
                    ActivityTracker.this.currentActivity = null;
                }
            }
        };
    }

    public static void init(ShareConfig shareConfig) {
        if (PatchProxy.proxy(new Object[]{shareConfig}, null, changeQuickRedirect, true, 21067, new Class[]{ShareConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // The application is registered and the file names are stored before
        // moduleInitializer.init runs, so getApplication and the name getters already return the
        // configured values during that call.
        getInstance().setApplication(shareConfig.getApplication());
        getInstance().setDebugMode(shareConfig.isDebugMode());
        String fileName = shareConfig.getFileName();
        // A null or empty name falls back to "ralsavex.shareInfo", giving
        // "ralsavex.shareInfo.notdelete" as the second file.
        if (TextUtils.isEmpty(fileName)) {
            fileName = "ralsavex.shareInfo";
        }
        String notDeleteFileName = fileName + ".notdelete";
        getInstance().setSharedPreferencesFileName(fileName);
        getInstance().setNotDeleteFileName(notDeleteFileName);
        UtilsRegistry.moduleInitializer.init();
        Logger.logInfo("初始化完成！sharedPreferencesFileName:「" + fileName + "」,sharePreferenceFileNameNotDel:「" + notDeleteFileName + "」");
    }

    private void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public Application getApplication() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21066, new Class[0], Application.class);
        if (proxy.isSupported) {
            return (Application) proxy.result;
        }
        Application application = this.application;
        // Fails fast with NullPointerException when neither init nor setApplication has supplied
        // an application.
        Objects.requireNonNull(application, "zz util module init fail, you need set application");
        return application;
    }

    public String getSharedPreferencesFileName() {
        return this.sharedPreferencesFileName;
    }

    public String getNotDeleteFileName() {
        return this.notDeleteFileName;
    }

    @Deprecated
    public void setApplication(Application application) {
        Application previous = this.application;
        // When both are non-null the callbacks move from the previous application, so setting the
        // same one again does not register them twice on it; with a null on either side nothing is
        // unregistered.
        if (!(previous == null || application == null)) {
            previous.unregisterActivityLifecycleCallbacks(this.activityCallbacks);
        }
        this.application = application;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(this.activityCallbacks);
        }
    }

    public void setSharedPreferencesFileName(String sharedPreferencesFileName) {
        this.sharedPreferencesFileName = sharedPreferencesFileName;
    }

    public void setNotDeleteFileName(String notDeleteFileName) {
        this.notDeleteFileName = notDeleteFileName;
    }
}
