/*
 * Builds file locations in the app's cache for captured, edited and thumbnail media, and copies
 * finished images and videos into the shared gallery. The root folder "zz_media_store" lives under
 * the external cache dir when usable, otherwise under the internal cache dir, and holds "image"
 * and "video" subfolders. Each folder is resolved once and memoized in a field until clearCache()
 * resets all three. The create* methods only build names from a millisecond timestamp or an MD5
 * and never create the file itself. The save methods publish through MediaStore on Android 10+ and
 * by a direct file copy plus media scan below it.
 */
package com.ralsavex.module.media.store.base.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RestrictTo
import com.dortefen.log.Logger
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object MediaStoreFileUtils {
    /**
     * Memoized root folder; assigned only once the folder is confirmed to exist, so a non-null
     * value always points at a folder that existed when it was cached.
     */
    private var mediaStoreDir: File? = null

    /**
     * Image and video subfolders, memoized the same way and reset together with the root by
     * clearCache().
     */
    private var imageDir: File? = null

    private var videoDir: File? = null

    //创建文件夹
    fun ensureDir(dir: File?): Boolean {
        if (null == dir) {
            return false
        }
        // mkdirs() returns false when the folder already exists, so the exists() check is what
        // turns an existing folder into success; null and creation failure both give false.
        if (dir.mkdirs() || dir.exists()) {
            return true
        }
        return false
    }

    /**
     * Returns the external cache dir if storage is mounted or not removable, otherwise null; any
     * exception is logged and also yields null, letting the caller fall back to internal cache.
     */
    private fun getExternalCacheDirectory(context: Context): File? {
        return try {
            val status = Environment.getExternalStorageState()
            val removable = Environment.isExternalStorageRemovable()
            if (Environment.MEDIA_MOUNTED == status || !removable) {
                context.externalCacheDir
            } else null
        } catch (e: Exception) {
            Logger.w("[MediaStoreFileUtils] -> getExternalCacheDir err", e)
            null
        }
    }

    private fun createTimestamp(): String {
        // The pattern uses only digits and dashes, so the result is safe inside a file name; names
        // made in the same millisecond collide.
        val sdf = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault())
        return sdf.format(System.currentTimeMillis())
    }

    private fun computeMd5(content: ByteArray): String? {
        try {
            val messageDigest = MessageDigest.getInstance("MD5")
            messageDigest.update(content)
            val digest = messageDigest.digest()
            // BigInteger(1, …) reads the digest as positive and %032x left-pads with zeros, so a
            // digest beginning with a zero byte still gives 32 hex characters.
            return String.format("%032x", BigInteger(1, digest))
        } catch (e: Exception) {
            Logger.w("[MediaStoreFileUtils] -> getMd5 err", e)
        }
        return null
    }

    /**
     * Close failures are logged and swallowed; a null argument is a no-op.
     */
    fun safeClose(c: Closeable?) {
        try {
            c?.close()
        } catch (e: IOException) {
            Logger.w("[MediaStoreFileUtils] -> safeClose err", e)
        }
    }

    ///////////////////////////
    /**
     * 根目录
     */
    private fun getMediaStoreCacheDir(context: Context): File? {
        if (null != mediaStoreDir) {
            return mediaStoreDir
        }
        // External cache is preferred; internal cacheDir is the fallback when the external one is
        // null.
        var rootCacheDir = getExternalCacheDirectory(context)
        if (null == rootCacheDir) {
            rootCacheDir = context.cacheDir
        }
        if (null == rootCacheDir) {
            Logger.v("[MediaStoreFileUtils] -> getMediaStoreCacheDir err, cacheDir is null")
            return null
        }
        val cacheMediaStoreDir = File(rootCacheDir, "zz_media_store")
        cacheMediaStoreDir.mkdirs()
        if (!cacheMediaStoreDir.exists()) {
            Logger.v("[MediaStoreFileUtils] -> getMediaStoreCacheDir err, mediaStoreDir is null")
            return null
        }
        // Cached only after the existence check, so a failed attempt is retried on the next call.
        mediaStoreDir = cacheMediaStoreDir
        return cacheMediaStoreDir
    }

    /**
     * 图片目录
     */
    fun getImageDir(context: Context): File? {
        if (null != imageDir) {
            return imageDir
        }
        // Depends on the root folder; if it cannot be resolved, nothing is cached here and null is
        // returned.
        val cacheMediaStoreDir = getMediaStoreCacheDir(context)
        if (null == cacheMediaStoreDir) {
            Logger.v("[MediaStoreFileUtils] -> getMediaStoreCacheImageDir err, mediaStoreDir is null")
            return null
        }
        val cacheMediaStoreImageDir =
            File(cacheMediaStoreDir, "image")
        cacheMediaStoreImageDir.mkdirs()
        if (!cacheMediaStoreImageDir.exists()) {
            Logger.v("[MediaStoreFileUtils] -> getMediaStoreCacheImageDir err, mediaStoreCacheImageDir is null")
            return null
        }
        imageDir = cacheMediaStoreImageDir
        return cacheMediaStoreImageDir
    }

    /**
     * 视频目录
     */
    fun getVideoDir(context: Context): File? {
        if (null != videoDir) {
            return videoDir
        }
        // Same flow as getImageDir, with a "video" subfolder under the shared root.
        val cacheMediaStoreDir = getMediaStoreCacheDir(context)
        if (null == cacheMediaStoreDir) {
            Logger.v("[MediaStoreFileUtils] -> getMediaStoreCacheImageDir err, mediaStoreDir is null")
            return null
        }
        val cacheMediaStoreVideoDir =
            File(cacheMediaStoreDir, "video")
        cacheMediaStoreVideoDir.mkdirs()
        if (!cacheMediaStoreVideoDir.exists()) {
            Logger.v("[MediaStoreFileUtils] -> getMediaStoreCacheImageDir err, mediaStoreCacheImageDir is null")
            return null
        }
        videoDir = cacheMediaStoreVideoDir
        return cacheMediaStoreVideoDir
    }

    /**
     * Drops only the memoized paths, not files; call it after deleting the folders so the next
     * getter recreates them.
     */
    fun clearCache() {
        mediaStoreDir = null
        imageDir = null
        videoDir = null
    }

    /**
     * 删除文件
     */
    fun deleteFile(file: File): Boolean {
        // A missing file counts as already deleted; folders are removed with their contents.
        if (!file.exists()) {
            return true
        }
        return if (file.isDirectory) {
            file.deleteRecursively()
        } else {
            file.delete()
        }
    }

    /**
     *  创建图片保存路径
     */
    fun createImageCaptureFile(context: Context): File? {
        val imageDir = getImageDir(context)
        if (null == imageDir) {
            return null
        }
        // The name is MEDIA_STORE_IMAGE_CAPTURE_<timestamp>.jpg inside the image folder; the file
        // is not created.
        val timestamp = createTimestamp()
        val imagePath =
            "MEDIA_STORE_IMAGE_CAPTURE" + '_' + timestamp + ".jpg"
        return File(imageDir, imagePath)
    }


    /**
     * 创建图片保存路径
     */
    fun createImageEditFile(context: Context, filePath: String?): File? {
        val imageDir = getImageDir(context) ?: return null
        // With no source path, the prefix stays empty and the name starts at the marker.
        var imagePrefix = ""
        if (null != filePath) {
            val srcFile = File(filePath)
            val fileName = srcFile.nameWithoutExtension
            imagePrefix = fileName + '_'
            // Cuts any earlier edit marker so prefixes do not pile up: "photo" gives "photo_", and
            // re-editing "photo_MEDIA_STORE_IMAGE_EDIT_<ts>" also gives "photo_". Without a
            // marker, the whole "name_" is kept.
            imagePrefix = imagePrefix.substringBefore("MEDIA_STORE_IMAGE_EDIT")
        }
        val timestamp = createTimestamp()
        val imagePath =
            imagePrefix + "MEDIA_STORE_IMAGE_EDIT" + '_' + timestamp + ".jpg"
        return File(imageDir, imagePath)
    }

    /**
     * 创建视频缩略图保存路径
     */
    fun createVideoThumbnailFile(context: Context, videoFilePath: String): File? {
        val imageDir = getImageDir(context) ?: return null
        // Hashing the video path gives the same thumbnail name for the same video, so a later call
        // points at the earlier thumbnail; if hashing fails, a timestamp is used instead.
        val thumbnailName =
            computeMd5(videoFilePath.toByteArray()) ?: createTimestamp()
        val videoThumbnailPath =
            "MEDIA_STORE_VIDEO_THUMBNAIL" + '_' + thumbnailName + ".jpg"
        return File(imageDir, videoThumbnailPath)
    }

    /**
     *  创建视频文件保存路径
     */
    fun createVideoCapturePath(context: Context): String? {
        val videoDir = getVideoDir(context) ?: return null
        // The folder was cached when it existed; this recreates it if it has since been deleted.
        if (!videoDir.exists()) {
            ensureDir(videoDir)
        }
        val timestamp = createTimestamp()
        val imagePath =
            "MEDIA_STORE_VIDEO_CAPTURE" + '_' + timestamp + ".mp4"
        // Returns a path string, not a File, named MEDIA_STORE_VIDEO_CAPTURE_<timestamp>.mp4.
        return File(videoDir, imagePath).path
    }

    /**
     *  创建视频封面文件保存路径
     */
    fun createVideoCoverPath(context: Context): String? {
        val videoDir = getVideoDir(context) ?: return null
        if (!videoDir.exists()) {
            ensureDir(videoDir)
        }
        val timestamp = createTimestamp()
        val videoCoverPath =
            "MEDIA_STORE_VIDEO_COVER" + '_' + timestamp + ".jpeg"
        // Covers go in the video folder with a ".jpeg" extension, unlike the ".jpg" names in the
        // image folder.
        return File(videoDir, videoCoverPath).path
    }

    /**
     *  创建视频文件片段路径
     */
    fun createVideoPartPath(context: Context): String? {
        val videoDir = getVideoDir(context) ?: return null

        // /{context}/cache/zz_media_store/video
        if (!videoDir.exists()) {
            ensureDir(videoDir)
        }

        // Builds video/temp/part one level at a time and returns that folder's path, not a file
        // inside it.
        val tempFileDir = File(videoDir, "temp")
        tempFileDir.mkdirs()
        if (!tempFileDir.exists()) {
            ensureDir(tempFileDir)
        }

        val partFileDir = File(tempFileDir, "part")
        partFileDir.mkdirs()
        if (!partFileDir.exists()) {
            ensureDir(partFileDir)
        }
        // /{context}/cache/zz_media_store/video/temp/part
        return partFileDir.path
    }

    /**
     * FileInputStream throws FileNotFoundException when fromFile is missing; IOExceptions from the
     * copy also propagate.
     */
    @Throws(FileNotFoundException::class)
    fun saveVideoToGallery(context: Context, fromFile: File) {
        // 创建 ContentValues 对象
        val values = ContentValues()
        values.put(MediaStore.Video.Media.DISPLAY_NAME, fromFile.nameWithoutExtension)
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        // DATE_ADDED is stored in seconds while DATE_TAKEN keeps milliseconds, hence the division
        // on one and not the other.
        values.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 对于 Android 10 及以上版本，使用 MediaStore.Video.Media.RELATIVE_PATH 来指定相对路径
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
            values.put(MediaStore.Video.Media.IS_PENDING, 1) // 标记文件为待定状态
            val resolver = context.contentResolver
            // If insert returns null, the method returns without copying or throwing.
            val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)

            uri?.let {
                try {
                    resolver.openOutputStream(it)?.use { output ->
                        FileInputStream(fromFile).use { input ->
                            input.copyTo(output)
                        }
                    }
                } catch (e: IOException) {
                    // The half-written row is removed before rethrowing, so a failed copy leaves
                    // no entry in the gallery.
                    resolver.delete(it, null, null)
                    throw e
                }
                // Cleared so the update writes only IS_PENDING = 0, which makes the finished item
                // visible to other apps.
                values.clear()
                values.put(MediaStore.Video.Media.IS_PENDING, 0) // 清除标记
                resolver.update(uri, values, null, null)
            }
        } else {
            // 对于低版本，直接复制文件
            val targetFile = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                fromFile.name
            )
            // Below Android 10 the file is copied under its full name into the public Movies
            // folder, overwriting a file with the same name.
            FileInputStream(fromFile).use { input ->
                FileOutputStream(targetFile).use { output ->
                    input.copyTo(output)
                }
            }
            // 通知媒体库更新
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanIntent.data = Uri.fromFile(targetFile)
            // The scan broadcast makes the media database index the copied file so it appears in
            // the gallery.
            context.sendBroadcast(scanIntent)
        }
    }

    /**
     * Same flow as saveVideoToGallery, but with image columns, "image/jpeg" and the Pictures
     * folder.
     */
    @Throws(FileNotFoundException::class)
    fun saveImageToGallery(context: Context, fromFile: File) {
        // 创建 ContentValues 对象
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fromFile.nameWithoutExtension)
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 对于 Android 10 及以上版本，使用 MediaStore.Images.Media.RELATIVE_PATH 来指定相对路径
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            values.put(MediaStore.Images.Media.IS_PENDING, 1) // 标记文件为待定状态
            val resolver = context.contentResolver
            // A null Uri from insert ends the method without copying.
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            uri?.let {
                try {
                    resolver.openOutputStream(it)?.use { output ->
                        FileInputStream(fromFile).use { input ->
                            input.copyTo(output)
                        }
                    }
                } catch (e: IOException) {
                    // On a failed copy the inserted row is deleted and the error rethrown.
                    resolver.delete(it, null, null)
                    throw e
                }
                values.clear()
                values.put(MediaStore.Images.Media.IS_PENDING, 0) // 清除标记
                // Clearing the pending flag last publishes the image only after its bytes are
                // written.
                resolver.update(uri, values, null, null)
            }

        } else {
            // 对于低版本，直接复制文件
            val targetFile = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                fromFile.name
            )
            // Direct copy into the public Pictures folder, keeping the source file name.
            FileInputStream(fromFile).use { input ->
                FileOutputStream(targetFile).use { output ->
                    input.copyTo(output)
                }
            }
            // 通知媒体库更新
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            scanIntent.data = Uri.fromFile(targetFile)
            // Asks the media scanner to index the new file so the gallery lists it.
            context.sendBroadcast(scanIntent)
        }
    }
}
