/*
 * Keeps the one process-wide ImageLoader and creates load options bound to a view. The loader must
 * be assigned before any options call show(), or the load is skipped.
 */
package com.ralsavex.module.media.store.picker.common

import android.widget.ImageView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object ImageLoaderHolder {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    var loader: ImageLoader? = null

    /**
     * 构建加载选项
     *
     * @param imageView 目标控件
     * @return 加载选项
     */
    @JvmStatic
    fun with(imageView: ImageView): ImageLoadOptions {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(imageView),
            null,
            changeQuickRedirect,
            true,
            28009,
            arrayOf(ImageView::class.java),
            ImageLoadOptions::class.java
        )
        if (result.isSupported) {
            return result.result as ImageLoadOptions
        }

        // Options are built with a null context, so only the view is passed on.
        return ImageLoadOptions(imageView, null)
    }
}
