/*
 * Lets a page host hand out its container layout, which may be absent, and show or hide its title
 * bar.
 */
package app.webview.container

import com.ralsavex.module.webview.container.widget.WebContainerLayout

interface WebContainerProvider {

    /**
     * 容器布局
     */
    fun getContainerLayout(): WebContainerLayout?

    /**
     * 设置标题栏是否可见
     */
    fun setTitleBarVisible(visible: Boolean)
}
