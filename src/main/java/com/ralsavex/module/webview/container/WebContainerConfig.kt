package com.ralsavex.module.webview.container

import android.app.Application
import com.ralsavex.module.webview.container.buz.bridge.provider.ClassListProvider
import com.ralsavex.module.webview.container.buz.cookie.CookieChangeConfig
import com.ralsavex.module.webview.container.buz.whitelist.WhiteListConfig
import com.ralsavex.module.webview.container.delegate.WebContainerDelegates

/**
 * The class is open and delegateSet is open, so a subclass can supply its own delegates.
 */
open class WebContainerConfig(
    val application: Application,
    val versionName: String,
    val isDebug: Boolean,
    val containerType: String,
    private val identifier: String,
    val baseUrl: String,
    val userAgentSuffixes: MutableList<String>?,
    val isLogEnabled: Boolean,
    val loadsImagesAutomatically: Boolean,
    val customUserAgent: String?,
    val isCookieSyncEnabled: Boolean,
    open val delegateSet: WebContainerDelegates,
    val bridge: ClassListProvider?,
    var whiteListConfig: WhiteListConfig?,
    val cacheMode: Int?,
    val isNativeEnabled: Boolean,
    val cookieConfig: CookieChangeConfig?,
    val isLoadSucceedCheckEnabled: Boolean,
    val isPreloadEnabled: Boolean,
    // Hides the container's own title bars; pages then rely on an outer one or none.
    val isTitleBarHidden: Boolean = false,
    // When true the WebView is resumed/paused on START/STOP instead of RESUME/PAUSE.
    val shouldAppManageLifecycle: Boolean = false,
)
