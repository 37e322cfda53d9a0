package com.ralsavex.module.webview.container.delegate

import com.ralsavex.module.webview.container.buz.cookie.model.CookieDecision
import com.ralsavex.module.webview.container.buz.cookie.model.CookieList

interface CookieDelegate {

    /**
     * 是否启用 cookie 托管
     */
    fun isCookieEnabled(): Boolean {
        // Cookie handling stays off unless an implementation overrides this.
        return false
    }

    /**
     * 获取 cookie 数据
     */
    fun getCookies(url:String,param:Map<String,String>): CookieList

    /**
     * 设置 cookie 数据
     */
    fun setCookies(url:String,cookies:String?,param:Map<String,String>): CookieDecision

    /**
     * Cookies cached for a page outside the cookie white list; null while none are ready.
     */
    fun getCachedCookies(url: String, oldCookie: String?, param: Map<String, String>): CookieList? = null

    /**
     * Whether the WebView runs in the app's main process.
     */
    fun isMainProcessWebView(): Boolean = true
}
