/*
 * Keeps one process-wide instance behind static methods, holding the offline config, a runtime
 * offline flag, a cache manager, a skeleton manager and a Handler. init must run first: until it
 * succeeds, the offline flag, switch, root path and availability queries report false or an empty
 * string, and refreshResources and scheduleLazyFetch do nothing. A refresh runs the cache
 * manager's update check and then the skeleton update as one task handed to ThreadUtils.execute,
 * and scheduleLazyFetch debounces refreshes through the Handler. Each public method first offers
 * the call to PatchProxy and returns the patch result when it reports isSupported.
 */
package app.offline.config;

import android.os.Handler;

import androidx.annotation.NonNull;

import app.offline.OfflineResourceManager;
import app.offline.manager.BuiltInPackageUtil;
import app.report.AppContext;
import app.report.PreferenceHelper;
import app.report.ThreadUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralsavex.module.zzwebresource.common.exception.ZZWebResourceRuntimeException;

import app.error.ErrorReporter;
import com.dortefen.log.Logger;
import skeleton.cache.SkeletonManager;
import webview.offline.WebOfflineConfig;

/**
 * All access goes through static methods that delegate to the single instance in SingletonHolder;
 * the private constructor keeps other code from creating another.
 */
public class WebResourceManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set to true once by init and never cleared in this class; isInitialized reads it.
     */
    private boolean initialized = false;
    private boolean offlineEnabled = false;
    private WebOfflineConfig config;

    // 缓存管理类
    private OfflineResourceManager cacheManager = new OfflineResourceManager();
    // 更新管理类
    private SkeletonManager skeletonManager = new SkeletonManager();

    /**
     * Created with no arguments while SingletonHolder initializes, so it posts to the Looper of
     * whichever thread first touches SingletonHolder; that thread must have a Looper or
     * construction throws.
     */
    private Handler handler = new Handler();

    /**
     * Kept as one object so scheduleLazyFetch can cancel a pending post with removeCallbacks
     * before posting it again.
     */
    private Runnable lazyFetchRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // When a patch handles run, sufRunMethod still runs before returning, so the
            // instrumentation calls stay paired on every path.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32875, new Class[0], Void.TYPE).isSupported) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            Logger.log("ZZWebResource", "mLazyFetchRunnable run");
            refreshResources();
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    private WebResourceManager() {

    }

    /**
     * Clears the offline packages and then the skeleton data; true only after init when both succeed.
     */
    public static boolean isAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32874, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The && short-circuits: before init nothing is cleared, and if clearing offline resources
        // returns false the skeleton data is not cleared.
        return isInitialized() && getCacheManager().clearOfflineResources() && getSkeletonManager().clearSkeletonData();
    }

    /**
     * The JVM creates instance when this class is first touched, which is the first static call
     * here that reaches it.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static WebResourceManager instance = new WebResourceManager();
    }

    public static void refreshResources() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32868, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!isInitialized()) {
            return;
        }
        if (!BuiltInPackageUtil.ensureRootDir()) {
            return;
        }
        ThreadUtils.execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32876, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // The cache update check finishes before the skeleton update starts, both in the
                // same task.
                WebResourceManager.getCacheManager().checkForUpdate();
                WebResourceManager.getSkeletonManager().updateSkeleton();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    @NonNull
    public static String getResourceRoot() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32864, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns an empty string instead of reading config before init, matching the @NonNull
        // contract.
        return isInitialized() ? SingletonHolder.instance.config.getBasePath() : "";
    }

    public static void init(WebOfflineConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, 32863, new Class[]{WebOfflineConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        // 重复判断
        if (SingletonHolder.instance.initialized) {
            // A second init returns here, so the first config stays in effect and any later one is
            // ignored.
            return;
        }
        // 非法参数判断
        if (!WebOfflineConfig.isValid(config)) {
            // Thrown before any state is set, so a rejected config leaves initialized false and
            // init can be called again.
            throw new ZZWebResourceRuntimeException("初始化参数错误!!!");
        }
        AppContext.init(config.getContext().getApplicationContext());
        // Must follow AppContext.init because it is given AppContext.get().
        PreferenceHelper.init(AppContext.get());
        ErrorReporter.init(config);
        SingletonHolder.instance.config = config;
        // Set after config is stored, since getResourceRoot and isSwitchEnabled dereference config
        // once this flag reads true.
        SingletonHolder.instance.initialized = true;
        // Starts from the config's offline setting; a value set earlier through setOfflineEnabled
        // is overwritten here.
        SingletonHolder.instance.offlineEnabled = config.isOfflineEnabled();
    }

    public static boolean isSwitchEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32867, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Comes from the config itself, unlike isOfflineEnabled, which reads the runtime flag that
        // setOfflineEnabled can change.
        return isInitialized() && SingletonHolder.instance.config.isSwitchEnabled();
    }

    public static boolean isOfflineEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32865, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return isInitialized() && SingletonHolder.instance.offlineEnabled;
    }

    public static boolean isInitialized() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32873, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!SingletonHolder.instance.initialized) {
            return false;
        }
        return true;
    }

    public static void scheduleLazyFetch() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isInitialized()) {
            SingletonHolder.instance.handler.removeCallbacks(SingletonHolder.instance.lazyFetchRunnable);
            // Debounce: three calls 200 ms apart leave only the last post pending, so
            // refreshResources runs once, 500 ms after the third call.
            SingletonHolder.instance.handler.postDelayed(SingletonHolder.instance.lazyFetchRunnable, 500L);
        }
    }

    public static OfflineResourceManager getCacheManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32871, new Class[0], OfflineResourceManager.class);
        if (result.isSupported) {
            return (OfflineResourceManager) result.result;
        }
        // No init check; the manager exists from instance creation, so it is returned even before
        // init.
        return SingletonHolder.instance.cacheManager;
    }

    public static void setOfflineEnabled(boolean offlineEnabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(offlineEnabled ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 32866, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No init check: a value set before init is replaced by the config's value when init runs;
        // after init it takes effect at once.
        SingletonHolder.instance.offlineEnabled = offlineEnabled;
    }

    public static SkeletonManager getSkeletonManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32872, new Class[0], SkeletonManager.class);
        if (result.isSupported) {
            return (SkeletonManager) result.result;
        }
        return SingletonHolder.instance.skeletonManager;
    }
}
