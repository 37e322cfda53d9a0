/*
 * Describes one prerender template, made of a URL, optional required query parameters and
 * descriptive fields, and decides which page URLs it can serve. The original URL is url plus
 * urlQuery. The render URL is the original URL plus isPreRender=1 and isGoBack=1. Both are built
 * on first read and cached in private fields. match compares host, trimmed path and fragment path
 * through PrerenderUtils, then requires each non-blank urlQuery key to match the target.
 * isSameModel compares two models by url and urlQuery, treating null and empty queries alike.
 */
package com.ralsavex.module.webview.prerender

import android.net.Uri
import androidx.annotation.Keep
import com.ralsavex.module.webview.container.util.UrlUtils

/**
 * 模版模型
 */
@Keep
class TemplateModel(
    val url: String? = null,
    val mode: String? = null,
    val urlQuery: Map<String, String>? = null,
    val describe: String? = null,
    val name: String? = null
) {
    /**
     * Cache for templateOriginalUrl, null until that getter first runs.
     */
    private var originalUrl: String? = null
    private var renderUrl: String? = null

    /**
     * 生成模版原始地址，拼接模型上对"urlQuery"中的参数
     */
    private fun generateOriginalUrl(): String {
        val queryParams = urlQuery
        return if (queryParams == null) {
            url.orEmpty()
        } else {
            UrlUtils.appendParams(url.orEmpty(), queryParams)
        }
    }

    /**
     * 生成模版渲染地址，在原始地址中拼接isPreRender=1和isGoBack=1参数
     */
    private fun generateRenderUrl(): String {
        // Built from templateOriginalUrl, so the render URL also carries the urlQuery parameters.
        return UrlUtils.appendParams(templateOriginalUrl, mapOf("isPreRender" to "1", "isGoBack" to "1"))
    }

    /**
     * 获取模版原始地址
     */
    val templateOriginalUrl: String
        get() {
            var originalUrlTemp = originalUrl
            // Computed on the first read only, and later reads return the cached string.
            if (originalUrlTemp == null) {
                originalUrlTemp = generateOriginalUrl()
                originalUrl = originalUrlTemp
            }
            return originalUrlTemp
        }

    /**
     * 获取模版渲染地址
     */
    val templateRenderUrl: String
        get() {
            var renderUrlTemp = renderUrl
            if (renderUrlTemp == null) {
                renderUrlTemp = generateRenderUrl()
                renderUrl = renderUrlTemp
            }
            return renderUrlTemp
        }

    /**
     * 检验模型是否有效
     */
    val isValid: Boolean
        get() = !url.isNullOrBlank()

    /**
     * 检验目标地址是否能命中当前的模版
     */
    fun match(targetUrl: String?): Boolean {
        targetUrl ?: return false
        val templateUrlStr = url ?: return false
        val templateUri = Uri.parse(templateUrlStr)
        val targetUri = Uri.parse(targetUrl)
        // Uri.host leaves out scheme and port, so the http and https forms of the same host and
        // path compare equal here.
        if (templateUri.host != targetUri.host) {
            return false
        }
        if (PrerenderUtils.getTrimmedPath(templateUri) != PrerenderUtils.getTrimmedPath(targetUri)) {
            return false
        }
        if (PrerenderUtils.getFragmentPath(templateUri) != PrerenderUtils.getFragmentPath(targetUri)) {
            return false
        }
        val templateParams = urlQuery
        if (templateParams.isNullOrEmpty()) {
            // 没有参数的模版，表示所有符合条件的路径都可以渲染
            return true
        }
        // 比对所有参数是否完全匹配
        val targetParams = UrlUtils.parseQueryParams(targetUri)
        templateParams.forEach { (key, value) ->
            if (key.isNullOrBlank()) {
                return@forEach
            }
            val templateParamValue = value.orEmpty()
            // An absent target parameter reads as empty, so a template value of "" also matches a
            // missing key. For example, template {id=1} accepts a.com/p?id=1&x=2 but rejects
            // a.com/p?id=2.
            val targetParamValue = targetParams[key].orEmpty()
            if (templateParamValue != targetParamValue) {
                return false
            }
        }
        return true
    }

    override fun toString(): String {
        return "{url=$url, mode=$mode, urlQuery=$urlQuery, describe=$describe, name=$name}"
    }

    companion object {

        /**
         * 永驻模版类型
         */
        const val TYPE_PERMANENT = 1

        /**
         * 临时模版类型
         */
        const val TYPE_TEMPORARY = 2

        fun isSameModel(model1: TemplateModel?, model2: TemplateModel?): Boolean {
            // TemplateModel does not override equals, so this is true only for the same instance
            // or for two nulls.
            if (model1 == model2) {
                return true
            }
            val url1 = model1?.url
            val url2 = model2?.url
            if (url1 != url2) {
                return false
            }
            val params1 = model1?.urlQuery
            val params2 = model2?.urlQuery
            // A null query and an empty query count as equal.
            if (params1.isNullOrEmpty() && params2.isNullOrEmpty()) {
                return true
            }
            if (params1.isNullOrEmpty() || params2.isNullOrEmpty()) {
                return false
            }
            // Each entry of params1 must have an equal value under the same key in params2.
            params1.forEach { (key, value) ->
                if (value != params2[key]) {
                    return false
                }
            }
            return true
        }
    }

}
