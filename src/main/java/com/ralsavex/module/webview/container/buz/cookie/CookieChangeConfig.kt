package com.ralsavex.module.webview.container.buz.cookie

/**
 * web下的cookie变化监控配置
 */
data class CookieChangeConfig(

    /**
     * 监控的cookie
     */
    val inspectingNames: Set<String> = setOf()

)
