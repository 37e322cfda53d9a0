/*
 * Keeps the cache at 500 rows: with 520 rows it calls deleteOldest(20), and dao failures are
 * ignored.
 */
package com.ralsavex.module.shared_image_cache

/**
 * 清理超过容量多余的缓存项。
 */
suspend fun initCacheLimit() {
    val limit = 500
    val count = runCatching { SharedImageCacheManager.dao?.count() ?: 0 }
            .getOrElse { Int.MAX_VALUE }
    if (count > limit) {
        runCatching { SharedImageCacheManager.dao?.deleteOldest(count - limit) }
    }
}
