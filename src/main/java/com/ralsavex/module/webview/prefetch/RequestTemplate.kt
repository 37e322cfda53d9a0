/*
 * Configuration that describes how to turn a page's URL parameters into an ajax prefetch request.
 * convertToModel renames keys through urlKeys. A null, blank or POST method puts the values in the
 * body; any other method appends them to the URL. It returns a PrefetchRequest2, or null when url
 * is blank.
 */
package com.ralsavex.module.webview.prefetch

import androidx.annotation.Keep
import com.ralsavex.module.webview.container.util.UrlUtils
import com.ralsavex.module.webview.netproxy.WebNetProxy

@Keep
class RequestTemplate(
    /**
     * 请求方法
     */
    val method: String? = null,

    /**
     * 是否需要登录
     */
    val needLogin: String? = null,

    /**
     * ajax的url
     */
    val url: String? = null,

    /**
     * url参数名称的映射
     */
    val urlKeys: List<KeyMap>? = null,

    val cacheExpired: Long? = null,
) {
    fun convertToModel(
        originParams: Map<String, String?>,
        isPost: Boolean = false
    ): PrefetchRequest2? {
        if (url.isNullOrBlank()) {
            return null
        }
        var netUrl: String = url
        // Mappings missing either name are dropped. When isPost is true, values are read by ajax
        // name; otherwise they are read by web name. E.g. page id=5 with mapping id→goodsId gives
        // goodsId=5. If several mappings share an ajax name, associate keeps the last one. When
        // urlKeys is null, params is null.
        val params = urlKeys?.filter {
            !it.webKeyName.isNullOrBlank() && !it.ajaxKeyName.isNullOrBlank()
        }?.associate {
            val ajaxKey = it.ajaxKeyName!!
            val ajaxValue =
                if (isPost) originParams[ajaxKey] else originParams[it.webKeyName!!]
            ajaxKey to ajaxValue
        }
        var netBody: Map<String, String?>? = null
        // A null or blank method is treated as POST, which matches PrefetchRequest2 defaulting a
        // null method to "POST".
        if (method.isNullOrBlank() || WebNetProxy.isPostMethod(method)) {
            // POST
            netBody = params
        } else {
            // GET
            netUrl = UrlUtils.appendParams(url, params)
        }
        return PrefetchRequest2(
            url = netUrl,
            method = this.method,
            body = netBody
        )
    }
}
