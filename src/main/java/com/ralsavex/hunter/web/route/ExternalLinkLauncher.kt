/*
 * Passes links that AppUtils reports as non-http to the system as an intent, and tells the caller
 * whether it took the link. openNonHttpLink does the filtering and returns true once it has handed
 * the link on, whether or not an activity actually starts. launchExternal picks the intent shape
 * from the link's scheme prefix. When no installed app can handle the link, it shows an alert
 * toast.
 */
package com.ralsavex.hunter.web.route

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dortefen.foundation.common.log.core.TLog
import com.ralsavex.hunter.common.util.AppUtils
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder

/**
 * Starts links that are not http/https links with the system.
 *
 */
object ExternalLinkLauncher {
    /**
     * 检查并打开外部链接。

     * @param context [Context]上下文
     * @param url 链接
     * @return 是否可以打开
     */
    fun openNonHttpLink(context: Context?, url: String?): Boolean {
        if (url == null) return false
        // Returning false for http/https links leaves them to the caller, so WebUrlRouter goes on
        // to open them in its web container.
        if (!AppUtils.isNotHttpUrl(url)) return false
        TLog.i("asdf -> 传入的url是非http、https链接 $url")
        launchExternal(url, context)
        return true
    }

    /**
     * 系统启动外部链接。

     * @param url 链接
     * @param context [Context]
     */
    private fun launchExternal(url: String, context: Context?) {
        // mailto:, geo: and tel: get a plain ACTION_VIEW intent. The custom game prefix also adds
        // CATEGORY_BROWSABLE. Any other scheme gets an intent with no action and only its data
        // set.
        val intent: Intent =
                if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
                } else if (url.startsWith("zhuanzhuangame")) {
                    val browsableIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    browsableIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                    browsableIntent
                } else {
                    val dataIntent = Intent()
                    dataIntent.data = Uri.parse(url)
                    dataIntent
                }
        try {
            if (context != null) {
                context.startActivity(intent)
            }
        } catch (e: Exception) {
            // Only ActivityNotFoundException shows a toast; other exceptions are logged.
            if (e is ActivityNotFoundException) {
                ToastBuilder.make(
                        "没有安装相应客户端，请安装后尝试",
                        CroutonStyle.ALERT
                ).show()
            } else {
                TLog.i("launchExternal failed: $url, $e")
            }
        }

    }
}
