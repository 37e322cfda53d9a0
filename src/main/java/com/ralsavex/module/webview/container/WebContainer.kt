/*
 * Holds the process-wide web container configuration and serves it through getters that fall back
 * to defaults until initialize has run. initialize stores the config and then, in order, sets up
 * storage, the offline resource module, bridge ability groups, a WebView package check, a GPU
 * cache workaround, a whitelist refresh, cookie change detection, a front-end config fetch and
 * cookie preheating. Most getters read the stored config on each call, so a later initialize
 * changes what they return.
 */
package com.ralsavex.module.webview.container

import android.app.Application
import androidx.annotation.RestrictTo
import androidx.webkit.WebViewCompat
import com.dortefen.log.Logger
import com.ralsavex.module.webview.container.buz.bridge.JsBridgeRegistry
import com.ralsavex.module.webview.container.buz.bridge.provider.ClassListProvider
import com.ralsavex.module.webview.container.buz.cookie.WebCookieChangeDetector
import com.ralsavex.module.webview.container.buz.cookie.WebCookieManager
import com.ralsavex.module.webview.container.buz.feconf.FeConfigManager
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListConfig
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListManager
import com.ralsavex.module.webview.container.delegate.WebContainerDelegates
import com.ralsavex.module.webview.container.delegate.default_.DefaultWebContainerDelegate
import com.ralsavex.module.webview.container.util.SpStorage
import com.ralsavex.module.webview.container.util.WebViewHelper
import app.apm.ApmLog
import app.apm.ApmPageLogger
import app.offline.config.WebResourceManager
import webview.offline.WebOfflineConfig
import lib.common.core.offline.log.callback.LogCallback

object WebContainer {

    private val defaultList = mutableListOf<String>()

    /**
     * Kept apart from config so setDebug can change it without replacing the whole config object.
     */
    private var debug = false

    private var config: WebContainerConfig? = null

    /**
     * Built on first read of apmLogger, which can happen inside initialize when no WebView package
     * is found.
     */
    private val apmLoggerDelegate by lazy {
        ApmLog.forPage("webContainer")
    }

    fun initialize(config: WebContainerConfig) {

        // Captured before config is overwritten, so a repeated call can be told apart from the
        // first one.
        val isOldConfigNull = this.config == null
        this.config = config
        // Each initialize resets this from the new config, discarding any earlier setDebug value.
        debug = config.isDebug

        SpStorage.init(config.application)

        // The offline module takes only the context; its own reporters do the logging.
        val offlineConfig = WebOfflineConfig.newBuilder()
            .setContext(config.application)
            .build()

        WebResourceManager.init(offlineConfig)

        JsBridgeRegistry.registerAbilityGroups()

        // Any Throwable from the package lookup is swallowed so the rest of setup still runs; a
        // null package is only recorded as an APM info event.
        try {
            val currentWebViewPackage =
                WebViewCompat.getCurrentWebViewPackage(config.application)
            if (currentWebViewPackage == null) {
                apmLogger.infoParams("noneWebViewPackage")
            }
        } catch (ignore: Throwable) {
        }

        WebViewHelper.fixGpuCacheCrash(config.application)

        // a repeated initialization refreshes the whitelist
        if (!isOldConfigNull) {
            WhiteListManager.getInstance().refreshFromConfig(true)
        }

        val cookieConfig = config.cookieConfig
        // Without a cookie config, this call leaves the change detector alone.
        if (cookieConfig != null) {
            WebCookieChangeDetector.updateConfig(cookieConfig)
        }

        FeConfigManager.fetchConfig()

        WebCookieManager.preheat()
    }

    val isLogEnabled: Boolean
        get() = config?.isLogEnabled ?: false

    fun isDebug(): Boolean = debug

    fun isTitleBarHidden(): Boolean = config?.isTitleBarHidden ?: false

    fun shouldAppManageLifecycle(): Boolean = config?.shouldAppManageLifecycle ?: false

    /**
     * Defaults to true, unlike the other flags, which default to false.
     */
    val loadsImagesAutomatically: Boolean
        get() = config?.loadsImagesAutomatically ?: true

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    /**
     * Before initialize, this only logs and returns without storing anything. Afterwards it
     * replaces the whitelist on the shared config object and refreshes the manager, passing update
     * through.
     */
    fun setWhiteListConfig(newConfig: WhiteListConfig, update: Boolean = false) {
        val config = this.config
        if (config == null) {
            Logger.v("WebContainer must be initialized")
            return
        }
        config.whiteListConfig = newConfig
        WhiteListManager.getInstance().refreshFromConfig(update)
    }

    val containerType: String
        get() = config?.containerType ?: ""

    /**
     * Throws NullPointerException through the non-null assertion if read before initialize.
     */
    val application: Application
        get() = config!!.application

    val baseUrl: String
        get() = config?.baseUrl ?: ""

    /**
     * Before initialize, or when userAgentSuffixes is null, this returns one shared mutable list,
     * so additions made to it persist across reads.
     */
    val userAgentSuffixes: MutableList<String>
        get() = config?.userAgentSuffixes ?: defaultList

    val versionName: String
        get() = config?.versionName ?: ""

    /**
     * Yields -1 both before initialize and when the config's cacheMode is null; -1 equals
     * WebSettings.LOAD_DEFAULT.
     */
    val cacheMode: Int
        get() = config?.cacheMode ?: -1

    val isNativeEnabled: Boolean
        get() = config?.isNativeEnabled ?: false

    /**
     * Because delegateSet is non-nullable, the fallback runs only before initialize. It then
     * builds a new DefaultWebContainerDelegate with a null config on every call.
     */
    fun getDelegateSet(): WebContainerDelegates = config?.delegateSet ?: DefaultWebContainerDelegate(config)

    val bridge: ClassListProvider?
        get() = config?.bridge

    val whiteListConfig: WhiteListConfig?
        get() = config?.whiteListConfig

    val isPreloadEnabled: Boolean
        get() = config?.isPreloadEnabled ?: false

    val apmLogger: ApmPageLogger
        get() = apmLoggerDelegate

    val isLoadSucceedCheckEnabled: Boolean
        get() = config?.isLoadSucceedCheckEnabled ?: false

    /**
     * Routes log callbacks to the current logDelegate. It resolves getDelegateSet on each message,
     * so output follows whichever config is stored at that moment.
     */
    private class WebLogForwarder : LogCallback {
        override fun logInfo(tag: String, msg: String) {
            getDelegateSet().logDelegate.info(tag, msg)
        }

        override fun logError(tag: String, msg: String, throwable: Throwable?) {
            getDelegateSet().logDelegate.error(tag, msg, throwable)
        }

        override fun logDebug(tag: String, msg: String) {
            getDelegateSet().logDelegate.debug(tag, msg)
        }
    }
}
