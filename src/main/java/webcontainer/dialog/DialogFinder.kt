/*
 * Walks up the view tree from a web container to the nearest DialogStyleLayout. Both dialog
 * bridges use it to tell whether a page is running inside a dialog.
 */
package webcontainer.dialog

import android.view.View
import android.view.ViewParent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.module.dialog_style_layout.DialogStyleLayout
import com.ralsavex.module.webview.container.widget.WebContainerLayout

object DialogFinder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 从容器向上查找其所在的弹窗布局，找不到时返回 null
     */
    @JvmStatic
    fun findDialogStyleLayout(webContainerLayout: WebContainerLayout): DialogStyleLayout? {
        // When a Robust patch is loaded for this method and supports it, the patch's result is
        // returned and the walk below is skipped.
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(webContainerLayout), null, changeQuickRedirect, true, 32222, arrayOf<Class<*>>(
            WebContainerLayout::class.java
        ), DialogStyleLayout::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as DialogStyleLayout?
        }
        var parent: ViewParent? = webContainerLayout.parent
        while (parent != null) {
            if (parent is DialogStyleLayout) {
                return parent
            }
            // A parent that is not a View, such as the window's view root, ends the walk. The loop
            // therefore stops at the top of the window instead of cycling.
            parent = if (parent is View) {
                parent.getParent()
            } else {
                null
            }
        }
        return null
    }
}
