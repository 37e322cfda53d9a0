/*
 * Keeps one process-wide instance that owns the Application and tracks the most recently started
 * or resumed Activity through lifecycle callbacks. init stores the application from Config,
 * registers those callbacks and then runs ServiceLocator.init, so code that reaches the
 * application through getInstance needs init to have run first. The class also publishes one
 * shared AppKit, StringKit, ListKit, PrefsKit, ParseKit and UrlKit, each under several public
 * alias names, and all aliases of a kit are the same object. Three further fields copy helpers
 * from UtilsRegistry.
 */
package app.lib.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.ralsavex.module.coreutils.interf.PreferenceEditor;
import com.ralsavex.module.coreutils.interf.StatusBarController;
import com.ralsavex.module.coreutils.interf.StatusChecker;

import app.config.Config;
import app.util2.UtilsRegistry;
import app.common.util.ServiceLocator;

import java.util.Objects;

@Deprecated
public class AppHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    // App, resource, screen and device helpers under the names callers use.
    private static final AppKit appKit = new AppKit();

    public static final AppKit app = appKit;
    public static final AppKit APP = appKit;
    public static final AppKit appContext = appKit;
    public static final AppKit AppContextHolder = appKit;
    public static final AppKit appContextHolder = appKit;
    public static final AppKit appContextProvider = appKit;
    public static final AppKit appUtil = appKit;
    public static final AppKit contextProvider = appKit;
    public static final AppKit densityUtil = appKit;
    public static final AppKit DensityUtil = appKit;
    public static final AppKit device = appKit;
    public static final AppKit dimen = appKit;
    public static final AppKit DIMEN = appKit;
    public static final AppKit dimenConverter = appKit;
    public static final AppKit dimenHelper = appKit;
    public static final AppKit Dimens = appKit;
    public static final AppKit dimens = appKit;
    public static final AppKit dimension = appKit;
    public static final AppKit dimensionUtil = appKit;
    public static final AppKit dimenUtil = appKit;
    public static final AppKit dpConverter = appKit;
    public static final AppKit instance = appKit;
    public static final AppKit keyboardUtils = appKit;
    public static final AppKit res = appKit;
    public static final AppKit resHelper = appKit;
    public static final AppKit resourceHelper = appKit;
    public static final AppKit resources = appKit;
    public static final AppKit resourceProvider = appKit;
    public static final AppKit resUtil = appKit;
    public static final AppKit screen = appKit;
    public static final AppKit screenUtil = appKit;
    public static final AppKit ScreenUtils = appKit;
    public static final AppKit valueConverter = appKit;

    // String helpers.
    private static final StringKit stringKit = new StringKit();

    public static final StringKit string = stringKit;
    public static final StringKit STRING = stringKit;
    public static final StringKit stringHelper = stringKit;
    public static final StringKit strings = stringKit;
    public static final StringKit stringUtil = stringKit;
    public static final StringKit stringUtils = stringKit;
    public static final StringKit StringUtils2 = stringKit;
    public static final StringKit stringUtils2 = stringKit;
    public static final StringKit textUtils = stringKit;

    // Collection helpers.
    private static final ListKit listKit = new ListKit();

    public static final ListKit ARRAY = listKit;
    public static final ListKit collections = listKit;
    public static final ListKit collectionUtil = listKit;
    public static final ListKit CollectionUtils = listKit;
    public static final ListKit collectionUtils = listKit;
    public static final ListKit LIST_UTIL = listKit;
    public static final ListKit listHelper = listKit;
    public static final ListKit lists = listKit;
    public static final ListKit listUtil = listKit;
    public static final ListKit listUtils = listKit;

    // Preference store helpers.
    private static final PrefsKit prefsKit = new PrefsKit();

    public static final PrefsKit configStore = prefsKit;
    public static final PrefsKit keyValueStore = prefsKit;
    public static final PrefsKit prefs = prefsKit;
    public static final PrefsKit STORAGE = prefsKit;
    public static final PrefsKit storage = prefsKit;
    public static final PrefsKit store = prefsKit;

    // Number parsing helpers.
    private static final ParseKit parseKit = new ParseKit();

    public static final ParseKit coordinateParser = parseKit;
    public static final ParseKit numberUtil = parseKit;
    public static final ParseKit numberUtils = parseKit;
    public static final ParseKit parse = parseKit;
    public static final ParseKit parser = parseKit;

    // URL helpers.
    private static final UrlKit urlKit = new UrlKit();

    public static final UrlKit url = urlKit;
    public static final UrlKit urlUtil = urlKit;

    /**
     * These static finals take whatever UtilsRegistry holds when AppHolder is first loaded; later
     * assignments in UtilsRegistry are not seen here.
     */
    public static final StatusChecker statusChecker = UtilsRegistry.statusChecker;
    public static final StatusBarController statusBarController = UtilsRegistry.statusBarController;
    public static final PreferenceEditor preferences = UtilsRegistry.prefsEditor;

    /**
     * Static shortcuts into the shared AppKit.
     */
    public static Context getContext() {
        return appKit.getContext();
    }

    public static int getStatusBarHeight() {
        return appKit.getStatusBarHeight();
    }

    private Application application;
    /**
     * Set on start and resume, and cleared only when that same activity stops;
     * AppEnvironment.getTopActivity reads it.
     */
    public Activity currentActivity;

    /**
     * Created once with the instance, so the same callback object is registered and later
     * unregistered in setApplication.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = createLifecycleCallbacks();

    public static AppHolder getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 40108, new Class[0], AppHolder.class);
        if (result.isSupported) {
            return (AppHolder) result.result;
        }
        // InstanceHolder is initialized on first access, so the singleton is created lazily, and
        // class initialization makes that creation happen once even across threads.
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
                // Both start and resume mark the activity as current, so the most recent of these
                // events wins.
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
                // Clears only when the stopping activity is still the current one. For example, A
                // is current, B starts and becomes current, then A stops: currentActivity stays B.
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
        // config must be non-null, and its getApplication result goes to setApplication; a null
        // application leaves the holder without one.
        if (PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 40112, new Class[]{Config.class}, Void.TYPE).isSupported) {
            return;
        }
        // 可以在该类初始化时做的初始化放到此处
        AppHolder.getInstance().setApplication(config.getApplication());

        // Runs after the application is stored, so anything ServiceLocator.init does can already
        // obtain it from getInstance().
        ServiceLocator.init();
    }

    public Application getApplication() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40109, new Class[0], Application.class);
        if (result.isSupported) {
            return (Application) result.result;
        }
        // Throws NullPointerException with this message when neither init nor setApplication has
        // supplied an application.
        Objects.requireNonNull(application, "zz util module init fail, you need set application");
        return application;
    }

    public void setApplication(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 40110, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // 切换 Application 前先解除旧 Application 上的回调注册
        if (this.application != null && application != null) {
            // Calling with the same application twice unregisters and then re-registers, so the
            // callbacks are never registered twice on it. Passing null skips the unregister and
            // only clears the field.
            this.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        this.application = application;

        if (application != null) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }
}
