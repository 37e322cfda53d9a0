/*
 * Back-press hook whose Boolean return lets a listener intercept the event.
 */
package com.ralsavex.module.webview.container.buz.bridge

/**
 * Description: 返回按钮事件监听，可以拦截返回事件
 *
 */
interface BackInterceptListener {

    fun onBackMayBeIntercept(): Boolean
}
