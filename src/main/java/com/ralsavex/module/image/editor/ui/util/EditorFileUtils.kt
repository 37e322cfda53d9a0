/*
 * Creates a cache subfolder for edited images and names new output files inside it. getEditorFile
 * gets the image folder from getMediaStoreImageDir, which builds it under the image_editor folder
 * from getImageEditorDir; that folder uses the external cache and falls back to the internal
 * cache. Each folder is stored in a field after it is first created successfully, so later calls
 * skip the checks, and a null from any step is passed up.
 */
package com.ralsavex.module.image.editor.ui.util

import android.content.Context
import android.os.Environment
import com.dortefen.log.Logger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * imageEditor的文件IO工具类
 */
internal object EditorFileUtils {
    private var imageEditorDir: File? = null

    private var mediaStoreImageDir: File? = null

    /**
     * 获取外部cache目录
     */
    private fun getExternalCache(context: Context): File? {
        try {
            val state = Environment.getExternalStorageState()
            val removable = Environment.isExternalStorageRemovable()
            // The external cache is used when storage is mounted or is not removable, but
            // externalCacheDir can still be null, which the caller handles by falling back.
            if (Environment.MEDIA_MOUNTED == state || !removable) {
                return context.externalCacheDir
            }
        } catch (e: Exception) {
            Logger.w("[ImageEditorFileUtils] -> getExternalCacheDir err", e)
        }
        return null
    }

    /**
     * 获取ImageEditorDir
     */
    private fun getImageEditorDir(context: Context): File? {
        imageEditorDir?.let { return it }
        var cacheDir = getExternalCache(context)
        if (cacheDir == null) {
            cacheDir = context.cacheDir
        }
        if (cacheDir == null) {
            Logger.v("[ImageEditorFileUtils] -> getMediaStoreCacheDir err, cacheDir is null")
            return null
        }
        val imageEditorDir = File(cacheDir, "image_editor")
        // mkdirs returns false when the folder already exists, so exists() is used to decide
        // success.
        imageEditorDir.mkdirs()
        if (!imageEditorDir.exists()) {
            Logger.v("[ImageEditorFileUtils] -> getMediaStoreCacheDir err, mediaStoreDir is null")
            return null
        }
        EditorFileUtils.imageEditorDir = imageEditorDir
        return imageEditorDir
    }

    /**
     * 获取image目录
     */
    private fun getMediaStoreImageDir(context: Context): File? {
        mediaStoreImageDir?.let { return it }
        val dir = getImageEditorDir(context)
        if (dir == null) {
            Logger.v("[ImageEditorFileUtils] -> getMediaStoreCacheImageDir err, mediaStoreDir is null")
            return null
        }
        val imageDir = File(imageEditorDir, "image")
        imageDir.mkdirs()
        if (!imageDir.exists()) {
            Logger.v("[ImageEditorFileUtils] -> getMediaStoreCacheImageDir err, mediaStoreCacheImageDir is null")
            return null
        }
        mediaStoreImageDir = imageDir
        return imageDir
    }

    /**
     * 获得图片缓存目录下的编辑图片文件
     */
    internal fun getEditorFile(context: Context, source: String?): File? {
        val mediaStoreImageDir = getMediaStoreImageDir(context)
                ?: return null
        // Keeps only the part of the name before any "editor": "/x/photo.jpg" gives "photo_",
        // "photo_editor_<ts>.png" also gives "photo_", and a null source gives "", so editing an
        // output again does not stack editor segments.
        var prefix = source?.let { File(source).nameWithoutExtension + "_" } ?: ""
        prefix = prefix.substringBefore("editor")
        return File(mediaStoreImageDir, "$prefix" + "editor_" + "${getTimestamp()}.png")
    }

    /**
     * 获取时间
     */
    private fun getTimestamp(): String {
        // Millisecond precision keeps file names distinct across calls made in different
        // milliseconds.
        return SimpleDateFormat("yyyyMMdd-HHmmssSSS", Locale.getDefault())
                .format(System.currentTimeMillis())
    }
}
