/*
 * Builds the settings a web container starts with and passes them to the WebContainerConfig
 * superclass. Callers fill the nested Builder through chained setters and then call build. The
 * builder's tag becomes the superclass's containerType argument. Fixed header entries are placed
 * around any extra headers before the config is constructed. WebViewInitializer.init stores the
 * result in WebViewManager, which reads the delegate back from it.
 */
package com.ralsavex.module.webview.common.init

import android.app.Application
import com.ralsavex.module.webview.common.util.StatusBarUtil
import com.ralsavex.module.webview.container.WebContainerConfig
import com.ralsavex.module.webview.container.buz.bridge.provider.ClassListProvider
import com.ralsavex.module.webview.container.buz.cookie.CookieChangeConfig
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListConfig
import app.web.delegate.WebContainerDelegate

/**
 * Extra headers are copied into a new mutable list before they reach the superclass, so later
 * changes to the caller's list do not affect the config; a null list stays null.
 */
internal open class WebViewConfig(
    application: Application,
    private val pluginType: Int,
    versionName: String,
    debugMode: Boolean,
    containerType: String,
    identifier: String,
    baseUrl: String,
    delegateSet: WebContainerDelegate,
    extraHeaders: List<String>?,
    enableLog: Boolean,
    loadImagesAutomatically: Boolean,
    userAgent: String?,
    enableZoom: Boolean,
    bridgeConfig: ClassListProvider?,
    whiteListConfig: WhiteListConfig?,
    cacheMode: Int?,
    forceCookie: Boolean,
    cookieConfig: CookieChangeConfig?,
    enableLoadSucceedCheck: Boolean,
    enablePrerender: Boolean,
) : WebContainerConfig(
    application,
    versionName,
    debugMode,
    containerType,
    identifier,
    baseUrl,
    extraHeaders?.toMutableList(),
    enableLog,
    loadImagesAutomatically,
    userAgent,
    enableZoom,
    delegateSet,
    bridgeConfig,
    whiteListConfig,
    cacheMode,
    forceCookie,
    cookieConfig,
    enableLoadSucceedCheck,
    enablePrerender
) {

    /**
     * Keeps the delegate passed in at construction; the delegateSet override at the end of the
     * class returns this value instead of the superclass's property.
     */
    private val delegateSet2 = delegateSet

    /**
     * Every setter returns this builder so calls can be chained. Unset flags keep the defaults
     * below: log off, images loaded automatically, zoom on.
     */
    class Builder {
        private var application: Application? = null
        /**
         * Defaults to 0 and, unlike the nullable fields, is not checked in build, so it may be
         * left unset.
         */
        private var pluginType: Int = 0
        private var versionName: String? = null
        /**
         * Nullable so that build can tell an unset flag from false; build throws a
         * NullPointerException if setDebugMode was never called.
         */
        private var debugMode: Boolean? = null
        private var tag: String? = null
        private var identifier: String? = null
        private var baseUrl: String? = null
        private var delegateSet: WebContainerDelegate? = null
        private var extraHeaders: List<String>? = null
        private var enableLog = false
        private var loadImagesAutomatically = true
        private var userAgent: String? = null
        private var enableZoom = true
        private var bridgeConfig: ClassListProvider? = null
        private var whiteListConfig: WhiteListConfig? = null
        private var cacheMode: Int? = null
        private var forceCookie = false
        private var cookieConfig: CookieChangeConfig? = null
        private var enableLoadSucceedCheck = false
        private var enablePrerender = false

        fun setEnableLog(enableLog: Boolean): Builder {
            this.enableLog = enableLog
            return this
        }

        fun setApplication(application: Application): Builder {
            this.application = application
            return this
        }

        fun setPluginType(pluginType: Int): Builder {
            this.pluginType = pluginType
            return this
        }

        fun setVersionName(versionName: String): Builder {
            this.versionName = versionName
            return this
        }

        fun setDebugMode(debugMode: Boolean): Builder {
            this.debugMode = debugMode
            return this
        }

        fun setTag(tag: String): Builder {
            this.tag = tag
            return this
        }

        fun setIdentifier(identifier: String): Builder {
            this.identifier = identifier
            return this
        }

        fun setBaseUrl(baseUrl: String): Builder {
            this.baseUrl = baseUrl
            return this
        }

        fun setDelegateSet(webViewDelegateSet: WebContainerDelegate): Builder {
            this.delegateSet = webViewDelegateSet
            return this
        }

        fun setExtraHeaders(extraHeaders: List<String>?): Builder {
            this.extraHeaders = extraHeaders
            return this
        }

        fun setLoadImagesAutomatically(loadImagesAutomatically: Boolean): Builder {
            this.loadImagesAutomatically = loadImagesAutomatically
            return this
        }

        fun setUserAgent(userAgent: String?): Builder {
            this.userAgent = userAgent
            return this
        }

        fun setEnableZoom(enableZoom: Boolean): Builder {
            this.enableZoom = enableZoom
            return this
        }

        fun setBridgeConfig(bridgeConfig: ClassListProvider?): Builder {
            this.bridgeConfig = bridgeConfig
            return this
        }

        fun setWhiteListConfig(whiteListConfig: WhiteListConfig): Builder {
            this.whiteListConfig = whiteListConfig
            return this
        }

        /**
         * Extra headers keep their order, and three entries are inserted at index 0 in turn, so
         * the last one inserted ends up first. With extras [a, b] the result is [versionName
         * entry, tag entry, device entry, a, b, identifier entry]. The result is never null, even
         * when no extra headers were set.
         */
        private fun buildHeaders(builder: Builder, extraHeaders: List<String>?): List<String> {
            val headers = ArrayList<String>()
            extraHeaders?.let { headers.addAll(extraHeaders) }
            // Combines the status bar height from StatusBarUtil with the screen density from the
            // application's display metrics, so the application must be set; build has already
            // checked it by the time this runs.
            headers.add(0, "zzDevice/1_${StatusBarUtil.getStatusBarHeightOf(application!!)}_${application!!.resources.displayMetrics.density}")
            headers.add(0, "zzT/${builder.tag}")
            headers.add(0, "zzVersion/${builder.versionName}")
            headers.add("zzApp/${builder.identifier}")
            return headers
        }

        /**
         * Arguments are evaluated left to right, so the !! checks on application, versionName,
         * debugMode, tag, identifier, baseUrl and delegateSet throw a NullPointerException before
         * buildHeaders runs if any of them is unset. userAgent, bridgeConfig and whiteListConfig
         * may stay null.
         */
        fun build(): WebViewConfig {
            return WebViewConfig(
                application!!,
                pluginType,
                versionName!!,
                debugMode!!,
                tag!!,
                identifier!!,
                baseUrl!!,
                delegateSet!!,
                buildHeaders(this, extraHeaders),
                enableLog,
                loadImagesAutomatically,
                userAgent,
                enableZoom,
                bridgeConfig,
                whiteListConfig,
                cacheMode,
                forceCookie,
                cookieConfig,
                enableLoadSucceedCheck,
                enablePrerender
            )
        }
    }

    /**
     * WebViewManager.getDelegateSet reads the delegate through this override.
     */
    override val delegateSet get() = delegateSet2
}
