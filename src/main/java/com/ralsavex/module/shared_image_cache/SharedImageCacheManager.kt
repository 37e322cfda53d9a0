/*
 * Holds the shared dao and picks the best cached file for an image URL. findSuitableCache
 * normalizes the host and builds an https key from the host and path, without the query. It turns
 * the w/h query values into a target area, loads the rows for that key and skips rows whose file
 * is gone. The remaining rows are folded through pickCloser.
 */
package com.ralsavex.module.shared_image_cache

import android.net.Uri
import androidx.annotation.WorkerThread
import java.io.File
import kotlin.math.abs

object SharedImageCacheManager {

    /**
     * Every use goes through ?., so while this is null lookups return null and inserts do nothing.
     */
    internal var dao: SharedImageCacheDao? = null

    private val PIC_HOST_PATTERN = "^pic[0-9]*.imagecdn.example".toRegex()
    private val IMG_HOST_PATTERN = "^img[0-9]*.imagecdn.example".toRegex()

    /**
     * 标记化重点域名。
     */
    @JvmStatic
    fun normalizeHost(host: String?): String? {
        if (host.isNullOrBlank()) return null
        // Numbered hosts share one key, e.g. a pic7 prefix becomes pic1, and the rest of the host
        // is kept.
        return host
                .replace(PIC_HOST_PATTERN, "pic1.imagecdn.example")
                .replace(IMG_HOST_PATTERN, "img1.imagecdn.example")
    }

    /**
     * 获取缓存项。
     */
    @WorkerThread
    @JvmStatic
    fun findSuitableCache(imageUrl: String?): CachedImage? {
        if (imageUrl.isNullOrBlank()) return null
        val uri = Uri.parse(imageUrl)
        val host = normalizeHost(uri.host)
        if (host.isNullOrBlank()) return null
        val path = uri.path
        if (path.isNullOrBlank()) return null
        // Missing, non-numeric or non-positive values count as 0.
        val w = runCatching { uri.getQueryParameter("w")?.toIntOrNull() }.getOrDefault(null) ?: 0
        val h = runCatching { uri.getQueryParameter("h")?.toIntOrNull() }.getOrDefault(null) ?: 0
        // w=200 alone gives 40000, w=200 with h=300 gives 60000, and neither gives Int.MAX_VALUE,
        // so the largest cached area wins.
        val expectArea =
                if (w <= 0 && h <= 0) {
                    Int.MAX_VALUE
                } else if (w > 0 && h <= 0) {
                    w * w
                } else if (w <= 0 && h > 0) {
                    h * h
                } else {
                    w * h
                }
        val beginTimestamp = System.currentTimeMillis()
        val originUrl = "https://$host$path"

        var suitable: CachedImage? = null
        val matchList: List<CachedImage>? = runCatching { dao?.queryByUrl(originUrl) }.getOrDefault(null)
        // Rows whose file no longer exists on disk are skipped.
        for (match in matchList?.filter { File(it.filePath).exists() } ?: emptyList()) {
            suitable = pickCloser(suitable, match, expectArea)
        }

        "getSuitableCache " +
                "imageUrl=$imageUrl suitableUrl=${suitable?.url} " +
                "matchCount=${matchList?.size} " +
                "cost=${System.currentTimeMillis() - beginTimestamp}"

        return suitable
    }

    /**
     * 过滤最合适的一项
     */
    private fun pickCloser(pre: CachedImage?, cur: CachedImage, expect: Int): CachedImage? {
        // The first candidate wins by default.
        if (pre == null) return cur
        val preDelta = abs(expect - pre.area)
        val curDelta = abs(expect - cur.area)
        // The smaller area gap wins. If the gaps tie, the larger area wins, then the higher
        // quality, and otherwise cur. For example, with expect 40000, areas 30000 and 50000 tie at
        // a gap of 10000, so 50000 is picked.
        return when {
            preDelta > curDelta -> cur
            preDelta == curDelta -> when {
                pre.area > cur.area -> pre
                pre.area < cur.area -> cur
                pre.quality > cur.quality -> pre
                else -> cur
            }
            else -> pre
        }
    }

}
