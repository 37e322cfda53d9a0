/*
 * Bootstraps the app process. attachBaseContext installs MultiDex and records the start time.
 * onCreate then runs init, which sets up shared singletons, privacy handling and web/native setup
 * in every process, and in the main process alone picks either the full or the limited startup
 * depending on whether the privacy policy is granted. Memory callbacks are forwarded only after
 * consent, and each startActivity made through the application first notifies ZPMManager with the
 * current top activity. Every override first asks PatchProxy; when a patch handles the call, the
 * original body is skipped.
 */
package com.ralsavex.hunter

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.multidex.MultiDex
import com.gardevo.inspectiontools.HunterApplicationKit
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.hunter.common.util.PrivacyPermissionInitializer
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.hunter.support.dialogconfig.DialogShowFlags
import com.ralsavex.hunter.webinit.WebViewConfigurator
import com.ralsavex.module.privacy.policy.AuthState
import com.ralsavex.module.privacy.policy.AuthStateListener
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy
import com.ralsavex.module.privacy.zzpolicy.ZZPrivacyPolicyExt
import com.ralsavex.module.webview.container.util.WebViewHelper
import com.ralsavex.zpm.ZPMManager
import app.api.router.ApiRouter
import app.apm.ApmLog
import device.id.DeviceIdHolder
import app.privacy.PrivacyManager
import framework.kit.common.process.check.ProcessChecker
import app.lib.util.AppHolder

@NBSInstrumented
class ApplicationWrapper : Application() {
    /**
     * Hot-patch redirect read by every PatchProxy check in this class.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Runs from onCreate after super.onCreate. Contexts, dialog flags and the privacy policy are
     * set before processPost, WebView and APM init, and the main-process branch runs last.
     */
    private fun init() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 3245, arrayOfNulls<Class<*>>(0) as Array<Class<*>>, Void.TYPE).isSupported) {
            return
        }
        // The device id is read only when the privacy policy is already granted; otherwise the
        // fixed string "hunter" is passed, so no id is requested before consent.
        com.ralsavex.hunter.bootstrap.AppInitializer.init(
            this,
            if (PrivacyManager.getPolicy().isGranted()) DeviceIdHolder.defaultProvider.getDeviceId() else "hunter"
        )
        com.ralsavex.hunter.init.AppInitializer.init(this)
        AppInitializer.setApp(this)
        WebCookieUtils.initContext(this.applicationContext)
        AppHolder.getInstance().setApplication(this)
        ApiRouter.getInstance().setContext(applicationContext)
        // Dialogs are enabled exactly when UrlConfig reports offline mode.
        DialogShowFlags.enabled = UrlConfig.isOfflineMode
        PrivacyPermissionInitializer.initPrivacyPermission(this)
        ZZPrivacyPolicyExt.initPrivacyPolicy()
        // Registers a PrivacyAuthStateListener so later changes of the authorization state are
        // delivered to it.
        ZZPrivacyPolicy.addListener(PrivacyAuthStateListener())

        // processPost catches its own errors, so a failing native or WebView step does not stop
        // the rest of init.
        processPost()

        WebViewConfigurator.init()
        ApmLog.init(this, UrlConfig.isOfflineMode)

        // Code below runs only in the main process; other processes finish init after APM setup.
        if (ProcessChecker.instance.isMainProcess(this)) {
            // Router, network, login and resources: both modes need them before the launcher jumps.
            com.ralsavex.hunter.login.listener2.AppInitializer.initialize(this)
            // With consent, the full AppInitializer.onCreate startup runs; without it, only the
            // limited-mode initializer runs.
            if (PrivacyManager.getPolicy().isGranted()) {
                AppInitializer.onCreate(this)
            } else {
                com.ralsavex.hunter.config.startup.limited.LimitedModeInitializer.initialize(this)
            }
        }
    }

    /**
     * Runs all three steps in one try block. A Throwable from any step skips the steps after it,
     * is printed, and is not rethrown.
     */
    private fun processPost() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 3250, arrayOfNulls<Class<*>>(0) as Array<Class<*>>, Void.TYPE).isSupported) {
            return
        }
        try {
            ApiRouter.getInstance().setContext(applicationContext)
            WebViewHelper.setWebViewDataSuffix(applicationContext)
            HunterApplicationKit.initNative()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Listener that init adds to ZZPrivacyPolicy to receive each AuthState change.
     */
    class PrivacyAuthStateListener : AuthStateListener {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onStateChanged(authState: AuthState) {
            if (PatchProxy.proxy(arrayOf(authState), this, changeQuickRedirect, false, 3251, arrayOf<Class<*>>(AuthState::class.java), Void.TYPE).isSupported) {
                return
            }
        }
    }

    /**
     * Both exits call attachBaseContextEndIns, so the NBS begin/end pair stays balanced even when
     * a patch takes over.
     */
    override fun attachBaseContext(base: Context?) {
        NBSAppInstrumentation.attachBaseContextBeginIns(base)
        if (PatchProxy.proxy(arrayOf(base), this, changeQuickRedirect, false, 3243, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
            NBSAppInstrumentation.attachBaseContextEndIns()
            return
        }
        // super.attachBaseContext runs first, then MultiDex.install on the same base context, and
        // the start time is recorded only after both.
        super.attachBaseContext(base)
        MultiDex.install(base)
        com.ralsavex.module.demo.trace.StartupTimeTracker.getInstance().recordAppStart()
        NBSAppInstrumentation.attachBaseContextEndIns()
    }

    /**
     * As in attachBaseContext, both exits end the NBS bracket; the patched path also skips
     * super.onCreate and init, so a patch has to perform them itself.
     */
    override fun onCreate() {
        NBSAppInstrumentation.applicationCreateBeginIns()
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 3244, arrayOfNulls<Class<*>>(0) as Array<Class<*>>, Void.TYPE).isSupported) {
            NBSAppInstrumentation.applicationCreateEndIns()
            return
        }
        super.onCreate()
        init()
        NBSAppInstrumentation.applicationCreateEndIns()
    }

    override fun onLowMemory() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 3246, arrayOfNulls<Class<*>>(0) as Array<Class<*>>, Void.TYPE).isSupported) {
            return
        }
        super.onLowMemory()
        // AppInitializer gets memory callbacks only once ZZPrivacyPolicyExt reports consent, in
        // line with init running AppInitializer.onCreate only for a granted policy.
        if (com.ralsavex.module.privacy.zzpolicy.ZZPrivacyPolicyExt.isPrivacyGranted()) {
            AppInitializer.onLowMemory()
        }
    }

    override fun onTrimMemory(level: Int) {
        // The level is boxed for the patch check; without a patch it reaches super and
        // AppInitializer unchanged.
        if (PatchProxy.proxy(arrayOf(Integer.valueOf(level)), this, changeQuickRedirect, false, 3247, arrayOf(Integer::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        super.onTrimMemory(level)
        if (com.ralsavex.module.privacy.zzpolicy.ZZPrivacyPolicyExt.isPrivacyGranted()) {
            AppInitializer.onTrimMemory(level)
        }
    }

    override fun startActivity(intent: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(intent), this, changeQuickRedirect, false, 3248, arrayOf<Class<*>>(Intent::class.java), Void.TYPE).isSupported) {
            return
        }
        // ZPMManager sees the intent together with the current top activity before the launch;
        // when a patch handles the call, neither the notification nor the launch happens here.
        ZPMManager.handleOpenNextPage(ZPMManager.getTopActivity(), intent)
        super.startActivity(intent)
    }

    override fun startActivity(intent: Intent?, options: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(intent, options), this, changeQuickRedirect, false, 3249, arrayOf<Class<*>>(Intent::class.java, Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        val topActivity = ZPMManager.getTopActivity()
        ZPMManager.handleOpenNextPage(topActivity, intent)
        super.startActivity(intent, options)
    }
}
