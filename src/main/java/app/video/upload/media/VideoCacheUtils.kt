/*
 * Finds and creates the video-upload cache directories, and provides small file helpers used when
 * writing cover images. The image directory lookup calls getVideoUploadCacheImageDir, then
 * getVideoUploadCacheDir, then getExternalCache. It falls back from external to internal cache,
 * and returns null at any step that cannot give an existing directory.
 */
package app.video.upload.media

import android.content.Context
import android.os.Environment
import com.dortefen.log.Logger
import com.ralsavex.module.media.upload.base.UploadLogTag
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

internal object VideoCacheUtils {

    private val TAG = UploadLogTag.formatTag("Video-Utils")

    /**
     * External cache is used only when storage is mounted or not removable; an exception while
     * checking is logged and treated as no external cache.
     */
    private fun getExternalCache(context: Context): File? {
        return try {
            val mounted = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
            val removable = Environment.isExternalStorageRemovable()
            if (mounted || !removable) {
                context.externalCacheDir
            } else {
                null
            }
        } catch (e: Exception) {
            Logger.w("$TAG -> getExternalCacheDir err", e)
            null
        }
    }

    private fun getVideoUploadCacheDir(context: Context): File? {
        val cacheDir =
            getExternalCache(context) ?: context.cacheDir
        if (cacheDir == null) {
            Logger.v("$TAG -> getVideoUploadCacheDir err, cacheDir is null")
            return null
        }
        val videoUploadDir = File(cacheDir, "zz_media_upload_video").apply {
            mkdirs()
        }
        // mkdirs returns false when the directory already exists, so success is judged afterwards
        // by exists() instead.
        if (!videoUploadDir.exists()) {
            Logger.v("$TAG -> getVideoUploadCacheDir err, videoUploadDir is null")
            return null
        }
        return videoUploadDir
    }

    fun ensureDir(dir: File?): Boolean {
        dir ?: return false
        // Returns true whether the directory was just created or was already there; a null
        // directory gives false.
        return dir.mkdirs() || dir.exists()
    }

    /**
     * A missing file counts as already deleted, so callers can clear a target path without
     * checking first.
     */
    fun deleteRecursively(file: File): Boolean =
        if (!file.exists()) true else if (file.isDirectory) file.deleteRecursively() else file.delete()

    /**
     * Formats the current time down to milliseconds, separated only by dashes, so the text has no
     * slashes or colons and fits in a file name.
     */
    fun getTimestamp(): String =
        SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault()).format(System.currentTimeMillis())

    fun getVideoUploadCacheImageDir(context: Context): File? {
        val videoUploadDir = getVideoUploadCacheDir(context)
        if (videoUploadDir == null) {
            Logger.v("$TAG -> getVideoUploadCacheImageDir err, videoUploadDir is null")
            return null
        }
        val videoUploadCacheImageDir = File(videoUploadDir, "image").apply {
            mkdirs()
        }
        if (!videoUploadCacheImageDir.exists()) {
            Logger.v("$TAG -> getVideoUploadCacheImageDir err, videoUploadCacheImageDir is null")
            return null
        }
        return videoUploadCacheImageDir
    }

    /**
     * Only an IOException from close is caught and logged; any other exception still propagates to
     * the caller.
     */
    fun closeQuietly(c: Closeable?) {
        if (c != null) {
            try {
                c.close()
            } catch (e: IOException) {
                Logger.w("$TAG -> safeClose err", e)
            }
        }
    }
}
