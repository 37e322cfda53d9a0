/*
 * Helpers for the share flow's temporary files. createTempFile names a file in a given directory,
 * and downloadTo fills a file from a URL stream. deleteQuietly removes files or directories and
 * swallows errors, and compressBitmap encodes a bitmap to bytes.
 */
package com.ralsavex.module.share.file

import android.graphics.Bitmap
import android.os.SystemClock
import androidx.annotation.RestrictTo
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * 分享文件工具类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal object ShareFiles {

    /**
     * 压缩图片到 [ByteArray]
     */
    fun compressBitmap(
            bitmap: Bitmap,
            format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
            quality: Int = 100,
            recycle: Boolean = false
    ): ByteArray {
        return ByteArrayOutputStream().use {
            bitmap.compress(format, quality, it)
            // Recycling happens only after compress has written all data into the stream, so the
            // returned bytes are already complete.
            if (recycle) {
                bitmap.recycle()
            }
            it.toByteArray()
        }
    }

    /**
     * 新建分享流程中产生的临时文件
     */
    fun createTempFile(tmpFileDir: File, suffix: String? = null): File {
        val realPostfix = if (suffix.isNullOrBlank()) "" else ".$suffix"
        val nowMills = System.currentTimeMillis()
        val nowElapsedNanos = SystemClock.elapsedRealtimeNanos()
        // Combining wall-clock millis with elapsed nanos keeps names distinct for calls made
        // within the same millisecond; e.g. suffix "png" gives share_tmp_<millis>_<nanos>.png,
        // while a null or blank suffix adds no extension.
        return File(tmpFileDir, "share_tmp_${nowMills}_$nowElapsedNanos$realPostfix")
    }

    /**
     * 静默删除文件
     */
    fun deleteQuietly(file: File?) {
        // A null file does nothing, and any exception thrown while deleting is swallowed by
        // runCatching.
        file?.runCatching {
            if (isDirectory) {
                deleteRecursively()
            } else {
                delete()
            }
        }
    }

    /**
     * 下载文件到指定路径，是否下载成功
     */
    internal fun downloadTo(url: String, destFile: File): Boolean {
        return runCatching {
            val input = URL(url).openStream()
            input.use { inputStream ->
                FileOutputStream(destFile).use { outputStream ->
                    inputStream.copyTo(outputStream)
                    outputStream.flush()
                }
            }
            true
        }.getOrElse {
            // Any failure, including a malformed URL, removes the partly written file before
            // returning false.
            destFile.delete()
            false
        }
    }
}
