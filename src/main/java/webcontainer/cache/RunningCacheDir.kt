/*
 * Works out the running cache path once, when the object is first used, under
 * JsContainer/RunningCache, and prefers the external cache over the internal one.
 */
package webcontainer.cache

import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.module.webview.container.WebContainer

/**
 * 运行时缓存目录
 */
object RunningCacheDir {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    val runningCacheDir: String = WebContainer.run {
        // externalCacheDir can be null when external storage is not available.
        if (application.externalCacheDir != null) {
            "${application.externalCacheDir!!.absolutePath}/JsContainer/RunningCache"
        } else {
            "${application.cacheDir.absolutePath}/JsContainer/RunningCache"
        }
    }
}
