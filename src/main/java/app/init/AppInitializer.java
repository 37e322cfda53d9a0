/*
 * Sets up shared app services from a Config. It copies the transfer URL and debug flag into
 * AppConfig, initializes AppHolder, installs activity delegation, and registers activity and
 * fragment lifecycle callbacks and interceptor lists. It then reports the outcome through
 * ConfigListener. Each method first yields to a loaded Robust patch.
 */
package app.init;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.page.aspect.ActivityAspect;
import com.ralsavex.base.page.aspect.AppActivityKeyAspect;
import com.ralsavex.base.page.aspect.AppActivityLifecycleAspect;
import com.ralsavex.base.page.aspect.ActivityOuterLaunchInterceptor;
import com.ralsavex.base.page.aspect.FragmentAspect;
import com.ralsavex.base.page.aspect.FragmentLifecycleHook;
import com.ralsavex.base.page.aspect.InterceptList;
import com.ralsavex.base.page.aspect.PermissionIntentInterceptor;
import com.ralsavex.base.planet.ActivityDelegateRegistry;

import app.config.Config;
import app.config.ConfigListener;
import app.lib.util.AppHolder;

import java.util.concurrent.FutureTask;

public class AppInitializer {

    /**
     * Robust patch hook; while it is null, PatchProxy reports isSupported false and the original
     * bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public FutureTask<Boolean> initialize(Config config, ConfigListener configListener) {
        // A patch result short-circuits the whole method, so none of the setup below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{config, configListener},
                this, changeQuickRedirect, false, 1264, new Class[]{Config.class,
                        ConfigListener.class}, FutureTask.class);

        if (proxyResult.isSupported) {
            return (FutureTask<Boolean>) proxyResult.result;
        }

        // With no config, nothing is installed and AppConfig.baseUrl keeps its empty default, so a
        // later ShortUrlRequest.url() yields just "longToTiny"; the listener still hears false.
        if (config == null) {
            notifyCallback(configListener, false);
            return null;
        }

        // Request classes read these statics when building URLs, so they must be set before any
        // such request is made.
        AppConfig.baseUrl = config.getTransferUrl();
        AppConfig.enabled = config.isDebug();

        /// 分享模块初始化
        AppHolder.init(config);

        // activity 委托
        ActivityDelegateRegistry.install(config.getApplication());

        ActivityAspect.registerEventCallback(new AppActivityLifecycleAspect());

        // The interceptors are added in this order: ActivityOuterLaunchInterceptor first, then
        // AppActivityKeyAspect.
        ActivityAspect
                .setInterceptorProvider(
                        InterceptList.<com.ralsavex.base.page.aspect.ActivityKeyAspect>newBuilder()
                                .add(new ActivityOuterLaunchInterceptor())
                                .add(new AppActivityKeyAspect())
                                .build());

        FragmentAspect.registerEventCallback(new FragmentLifecycleHook());

        FragmentAspect
                .setInterceptors(
                        InterceptList.<com.ralsavex.base.page.aspect.FragmentIntentInterceptor>newBuilder()
                                .add(new PermissionIntentInterceptor())
                                .build()
                );

        // This path also returns null, so callers learn the outcome only through the listener.
        notifyCallback(configListener, true);

        return null;
    }

    private void notifyCallback(ConfigListener configListener, boolean result) {
        if (PatchProxy.proxy(new Object[]{configListener, new Byte(result ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 1265, new Class[]{ConfigListener.class,
                        boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null listener is allowed and simply gets no notification.
        if (configListener != null) {
            configListener.onInitialized(result);
        }
    }

}
