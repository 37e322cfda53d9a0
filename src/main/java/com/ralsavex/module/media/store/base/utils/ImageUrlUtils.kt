/*
 * Builds an optimized image URL in two passes. normalizeImageUrl turns relative paths into full
 * URLs on the static CDN and rewrites some numbered image-CDN hosts to it. resizeUrl then sets w
 * and h query parameters to one square size. getOptimizedUrl adds a quality parameter to CDN URLs
 * that are not GIFs. URLs on the one exact image-CDN host skip rewriting and resizing but still
 * get the quality parameter. maxWidth and cachedDensity are object-wide caches filled on the first
 * getMaxWidth call and kept afterwards.
 */
package com.ralsavex.module.media.store.base.utils

import android.content.Context
import android.net.Uri
import java.net.URL
import kotlin.text.Regex

internal object ImageUrlUtils {

    /**
     * 图片单边最大显示尺寸缓存
     */
    private var maxWidth = 0

    /**
     * 缓存的设备屏幕密度
     */
    private var cachedDensity = 0

    private fun normalizeImageUrl(context: Context, imageUrl: String?, width: Int): String? {
        // Null or empty input yields "", not null.
        if (imageUrl.isNullOrEmpty()) return ""
        var imageUrl = imageUrl
        if (ImageUriUtils.isHostMatch(imageUrl, "img.image-cdn.example")) {
            return imageUrl
        }
        if (!ImageUriUtils.isHttpUrl(imageUrl)) {
            //相对路径，补全为完整地址
            imageUrl = "https://pic1.static-cdn.example/images/$imageUrl"
        } else if (!imageUrl.contains("static-cdn.example")) {
            //图片地址写成其它内部地址
            imageUrl = imageUrl.replaceFirst("((cdnpic)|(pic))[1-9]\\.image-cdn\\.example".toRegex(), "pic1.static-cdn.example")
        }
        if (imageUrl.contains("static-cdn.example") || imageUrl.contains("image-cdn.example")) {
            return resizeUrl(context, imageUrl, width)
        }
        return imageUrl
    }

    private fun resizeUrl(context: Context, imageUrl: String, width: Int): String? {
        var width = width
        // A width of 0 or less, the default of getImageUrl, skips resizing.
        if (width <= 0) return imageUrl
        val uri = Uri.parse(imageUrl)
        val query = uri?.encodedQuery
        // With antiAliasing=1 and a width equal to the density-based maximum, the width is forced
        // to 500.
        if (uri != null) if ("1" == uri.getQueryParameter("antiAliasing")) {
            if (width == getMaxWidth(context)) width = 500
        }
        if (!query.isNullOrEmpty()) {
            var href = query
            //w
            val curW = if (query.startsWith("w=")) 0 else query.indexOf("&w=")
            href = if (curW == 0) {
                query.replaceFirst("w=[0-9]*".toRegex(), "w=$width")
            } else if (curW > 0) {
                query.replaceFirst("&w=[0-9]*".toRegex(), "&w=$width")
            } else {
                "$query&w=$width"
            }
            //h
            val curH = if (href.startsWith("h=")) 0 else href.indexOf("&h=")
            href = if (curH == 0) {
                href.replaceFirst("h=[0-9]*".toRegex(), "h=$width")
            } else if (curH > 0) {
                href.replaceFirst("&h=[0-9]*".toRegex(), "&h=$width")
            } else {
                "$href&h=$width"
            }
            return imageUrl.replace(query, href)
        } else {
            // With no query, the size is appended as "?w=300&h=300" (for width 300) ahead of any
            // fragment.
            return ImageUriUtils.appendUrlParams(imageUrl, "w=$width&h=$width")
        }
    }

    private fun appendQualityParam(imageUrl: String, quality: Int): String {
        // Zero quality, or an existing "t=5&qa=", leaves the URL alone, so repeated calls do not
        // add the parameter twice.
        if (quality == 0 || imageUrl.contains("t=5&qa=")) {
            return imageUrl
        }
        var url = imageUrl
        url += if (url.contains("?")) "&" else "?"
        return "${url}t=5&qa=${quality}"
    }

    private fun isGifUrl(imageUrl: String): Boolean {
        try {
            // Only the path is checked, so a query string does not hide the extension. Malformed
            // URLs are logged and count as non-GIF.
            val name = URL(imageUrl).path
            return name.endsWith(".gif") || name.endsWith(".GIF")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun getMaxWidth(context: Context): Int {
        if (maxWidth <= 0) {
            if (cachedDensity <= 0) {
                // The density is truncated to Int: 1.5 gives scale 1 (250), 2.75 gives 2 (500),
                // and 3.0 gives 3 (750).
                cachedDensity = context.resources.displayMetrics.density.toInt()
            }
            //取值为250、500、750
            var scale = 1
            if (cachedDensity > 1) {
                scale = if (cachedDensity <= 2) 2 else 3
            }
            maxWidth = scale * 250
        }
        return maxWidth
    }

    /**
     * 缩略图与列表中展示图需要单独获取此链接
     * 质量默认为90
     * @param context   上下文
     * @param imageUrl  原图地址
     * @param width     宽度（px）
     * @return 优化后的图片链接
     */
    fun getImageUrl(context: Context, imageUrl: String?, width: Int = 0): String? {
        // Fixes quality at 90.
        return getOptimizedUrl(context, imageUrl, width, 90)
    }

    fun getOptimizedUrl(context: Context, imageUrl: String?, width: Int, quality: Int): String? {
        var imageUrl = normalizeImageUrl(context, imageUrl, width)

        if (!imageUrl.isNullOrEmpty()) {
            //gif图不添加质量参数
            if (!isGifUrl(imageUrl)) {
                //图片域名需添加质量参数
                if (imageUrl.contains("static-cdn.example") || imageUrl.contains("image-cdn.example")) {
                    imageUrl = appendQualityParam(imageUrl, quality)
                }
            }
        }
        return imageUrl
    }
}
