/*
 * Decides whether a URL from the web container should go to another app instead of the WebView
 * and, if so, launches it. handleLocalUrl filters the URL and returns whether it took it over.
 * When it accepts one, it records a tracking event and calls startIntentForUrl, which picks an
 * Intent shape by URL prefix and starts it.
 */
package com.ralsavex.module.webview.container.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dortefen.log.Logger
import com.ralsavex.module.webview.container.WebContainer

internal object LocalUrlJumper {
    /**
     * Read by each PatchProxy.proxy call below; when a patch placed here reports isSupported, the
     * method returns at once with the patch's result.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private fun startIntentForUrl(url: String, context: Context?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(url, context),
                this,
                changeQuickRedirect,
                false,
                31507,
                arrayOf<Class<*>>(String::class.java, Context::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Prefixes are tested in order; a URL matching none of them gets a bare Intent with only
        // its data set and no action.
        val intent: Intent = if (url.startsWith("mailto:")
            || url.startsWith("geo:")
            || url.startsWith("tel:")
        ) {
            // 邮件、地图、电话等只要我们传入的数据类型正确，系统会去寻找对应的程序
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        } else if (url.startsWith("zhuanzhuangame")) {
            // URLs with this prefix are also marked CATEGORY_BROWSABLE.
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                addCategory(Intent.CATEGORY_BROWSABLE)
            }
        } else if (url.startsWith("weixin://biz/ww/")) {
            // This prefix adds FLAG_ACTIVITY_NEW_TASK so the target opens in its own task.
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        } else {
            val i = Intent()
            i.data = Uri.parse(url)
            i
        }
        try {
            if (context != null) {
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            // A missing handler app shows a toast asking the user to install it; any other failure
            // is only logged.
            if (e is ActivityNotFoundException) {
                WebContainer.getDelegateSet().toastDelegate.showToast("没有安装相应客户端，请安装后尝试")
            } else {
                Logger.log("startIntentForUrl failed: $url, $e")
            }
        }
    }

    /**
     * Returns true when the URL was taken over here, even if context is null or the launch then
     * fails, and false to let the WebView keep loading it.
     */
    fun handleLocalUrl(context: Context?, url: String?, sourceUrl: String?): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(context, url, sourceUrl),
            this,
            changeQuickRedirect,
            false,
            31506,
            arrayOf<Class<*>>(Context::class.java, String::class.java, String::class.java),
            Boolean::class.java
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        // 非http、https链接外链跳转
        if (url == null) {
            return false
        }
        if (!isCustomScheme(url)) {
            return false
        }
        if (WebContainer.isDebug() && url.contains("file:")) {
            // debug包下的本地文件资源交给webView继续处理
            return false
        }
        BuryingPointUtils.track("ZHUANZHUANM", "jumpLocalUrl", "url", url, "sourceUrl", sourceUrl.orEmpty())
        Logger.log("asdf -> 传入的url是非http、https链接 $url")
        startIntentForUrl(url, context)
        return true
    }
}
