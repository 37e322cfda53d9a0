/*
 * Inserts one CachedImage row, stamped with the current time, through the manager's dao. Nothing
 * happens when the dao is null, and any exception thrown by the insert is caught and dropped.
 */
package com.ralsavex.module.shared_image_cache

/**
 * 添加缓存项。
 */
suspend fun addCacheEntry(
    url: String,
    originUrl: String,
    width: Int,
    height: Int,
    quality: Int,
    imageFormat: String,
    filePath: String,
) {
    runCatching {
        SharedImageCacheManager.dao
            ?.insert(
                CachedImage(
                    url = url,
                    originUrl = originUrl,
                    width = width,
                    height = height,
                    quality = quality,
                    imageFormat = imageFormat,
                    filePath = filePath,
                    createTime = System.currentTimeMillis()
                )
            )
    }
}
