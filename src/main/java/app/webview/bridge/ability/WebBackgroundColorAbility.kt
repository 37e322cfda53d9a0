/*
 * Turns bgARGB, read from the URL query or the arguments bundle, into a color and applies it as
 * the web view background.
 */
package app.webview.bridge.ability

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.ralsavex.module.webview.common.util.getQueryParamValue
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

@AbilityGroupForWeb
class WebBackgroundColorAbility : WebContainerAbility() {
    override fun onBindArguments(uri: Uri, arguments: Bundle?) {
        val str = uri.getQueryParamValue("bgARGB") ?: arguments?.getString("bgARGB")
        //判断为null 或者 不满足长度
        when {
            str == null -> {
                return
            }
            // Eight characters get a leading "#", so "80FF0000" becomes "#80FF0000". Nine
            // characters are passed on as given, and any other length returns early.
            str.length == 8 -> {
                "#$str"
            }
            str.length == 9 -> {
                str
            }
            else -> {
                return
            }
        }.let {
            // A value that fails to parse is logged and becomes null, so the background stays
            // unchanged.
            try {
                Color.parseColor(it)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                null
            }
        }?.let {
            webContainer.setWebViewBackgroundColor(it)
        }
    }
}
