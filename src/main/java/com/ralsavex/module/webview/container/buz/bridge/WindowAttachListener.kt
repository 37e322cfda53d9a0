/*
 * Callbacks for a view being attached to and detached from its window.
 */
package com.ralsavex.module.webview.container.buz.bridge

/**
 * Description: 依附窗口状态监听
 */
interface WindowAttachListener {

    fun onAttachedToWindow()

    fun onDetachedFromWindow()
}
