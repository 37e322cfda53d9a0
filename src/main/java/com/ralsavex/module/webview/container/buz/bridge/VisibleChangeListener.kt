/*
 * Callback told whenever visibility changes, with the new state passed as a Boolean.
 */
package com.ralsavex.module.webview.container.buz.bridge

/**
 * Description: 可见性变化监听
 */
interface VisibleChangeListener {
    fun onVisibleChanged(visible: Boolean)
}
