/*
 * Holds the single active WebViewConfig; setting it initializes WebContainer, then calls
 * PageStackAbility.install and PageShowPrerender.register with the application.
 */
package com.ralsavex.module.webview.common.init

import com.ralsavex.module.webview.common.ability.app.callback.PageStackAbility
import com.ralsavex.module.webview.container.WebContainer
import app.web.delegate.WebContainerDelegate

object WebViewManager {

    private lateinit var pluginConfig: WebViewConfig

    internal fun setConfig(config: WebViewConfig) {
        pluginConfig = config
        WebContainer.initialize(config)
        PageStackAbility.install(config.application)
        PageShowPrerender.register(config.application)
    }

    /**
     * Throws UninitializedPropertyAccessException if called before setConfig, because pluginConfig
     * is lateinit.
     */
    fun getDelegateSet(): WebContainerDelegate = pluginConfig.delegateSet
}
