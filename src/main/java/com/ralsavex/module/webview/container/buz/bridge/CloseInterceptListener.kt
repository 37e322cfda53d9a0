/*
 * Close-button hook whose Boolean return lets a listener intercept the close.
 */
package com.ralsavex.module.webview.container.buz.bridge

/**
 * Description: 关闭按钮事件监听，可以拦截关闭事件
 */
interface CloseInterceptListener {

    fun onCloseMayBeIntercept(): Boolean
}
