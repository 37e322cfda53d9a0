/*
 * Saves and looks up ImageHashInfo results in a local database table, keyed by a fixed prefix plus
 * the result's md5. saveLocalCache writes one row per request and then prunes old rows.
 * queryLocalCache finds that row again by the same md5 and returns it only when the entity reports
 * itself valid. Both methods catch every Throwable and log it, so callers see null or false
 * instead of an exception.
 */
package app.image.compress.config

import android.content.Context
import app.image.compress.ImageHashInfo
import app.image.compress.ImageUploadRequest
import com.dortefen.log.Logger
import com.ralsavex.module.media.upload.base.UploadLogTag
import com.ralsavex.module.media.upload.image.database.ImageUploadLocalCacheDatabaseHolder
import com.ralsavex.module.media.upload.image.database.ImageUploadLocalCacheEntity
import java.util.concurrent.TimeUnit

object CompressCache {

    private val TAG = UploadLogTag.formatTag("Image-Cache")

    /**
     * 本地缓存key
     */
    private const val CACHE_IMG_KEY = "save_file_key_modulemediaupload_"

    /**
     * Save and query both build keys this way, so a result saved with md5 "abc" is found by
     * queryLocalCache(context, "abc").
     */
    private fun buildCacheKey(md5: String): String {
        return CACHE_IMG_KEY + md5
    }

    fun queryLocalCache(context: Context, md5: String): ImageHashInfo? {
        try {
            val cacheEntity = ImageUploadLocalCacheDatabaseHolder.getDatabase(context).getImageUploadLocalCacheDao().findByCacheKey(buildCacheKey(md5))
            // A missing row and a row failing isValid() both fall through to the null return
            // below.
            if (cacheEntity?.isValid() == true) {
                return ImageHashInfo(cacheEntity.url, cacheEntity.md5, cacheEntity.phash, cacheEntity.width, cacheEntity.height, cacheEntity.originMd5, cacheEntity.originPHash, cacheEntity.originWidth, cacheEntity.originHeight)
            }
        } catch (e: Throwable) {
            Logger.w("$TAG -> queryLocalCache error", e)
        }
        return null
    }

    fun saveLocalCache(request: ImageUploadRequest,result: ImageHashInfo): Boolean {
        try {
            request.uploadFile.absolutePath ?: return false
            val dao = ImageUploadLocalCacheDatabaseHolder.getDatabase(request.context).getImageUploadLocalCacheDao()
            // The key comes from result.md5, not from the request file, so a lookup needs the md5
            // of the result.
            dao.insert(
                    ImageUploadLocalCacheEntity(
                            cacheKey = buildCacheKey(result.md5),
                            url = result.url,
                            md5 = result.md5,
                            phash = result.phash,
                            width = result.width,
                            height = result.height,
                            originMd5 = result.originMd5,
                            originPHash = result.originPHash,
                            originWidth = result.originWidth,
                            originHeight = result.originHeight,
                            createTime = System.currentTimeMillis()
                    )
            )
            // Runs after every insert with a cutoff of now minus 2,592,000,000 ms (30 ×
            // 86,400,000), so the row just written is newer than the cutoff.
            dao.deleteBefore(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30))
            // True only when both the insert and the prune finished without throwing.
            return true
        } catch (e: Throwable) {
            Logger.w("$TAG -> saveLocalCache add cache error", e)
        }
        return false
    }
}
