/*
 * Maps disableLazyImage, read from the URL query or the arguments bundle, onto the web view's
 * image-loading settings.
 */
package app.webview.bridge.ability

import android.net.Uri
import android.os.Bundle
import com.ralsavex.module.webview.common.util.getQueryParamValue
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

@AbilityGroupForWeb
class WebLazyImageAbility : WebContainerAbility() {
    override fun onBindArguments(uri: Uri, arguments: Bundle?) {
        //解析参数
        val value =
            uri.getQueryParamValue("disableLazyImage") ?: arguments?.getString("disableLazyImage")
        //获取WebView
        webContainer.getWebView()?.run {
            // Only these three values change anything. A missing value, any other string or a null
            // web view leaves the settings as they are. Mode 0 leaves blockNetworkImage at its
            // previous value, while modes 1 and 2 set both flags.
            when (value) {
                "0" -> {
                    //关闭自动加载图片
                    settings?.loadsImagesAutomatically = false
                }
                "1" -> {
                    //加载所有图片
                    settings?.run {
                        loadsImagesAutomatically = true
                        blockNetworkImage = false
                    }
                }
                "2" -> {
                    //阻止加载网络图片
                    settings?.run {
                        loadsImagesAutomatically = true
                        blockNetworkImage = true
                    }
                }
            }
        }
    }
}
