/*
 * Declares a title bar's operations: close-button visibility, title text, and separate back and
 * close click handlers.
 */
package com.ralsavex.module.webview.container.widget

import android.view.View

interface TitleBarControl {

    /**
     * 控制关闭按钮的展示隐藏
     */
    fun setCloseVisible(visible: Boolean)

    /**
     * 控制标题
     */
    fun setTitleText(title: String?)

    fun setBackClickListener(listener: View.OnClickListener)

    fun setCloseClickListener(listener: View.OnClickListener)

}
