/*
 * Wraps an image source, a File or a URL string, and turns it into bytes that fit width and size
 * limits for sharing. resolveFile first copies the file, or downloads the URL through the set
 * Downloader or DefaultDownloader, into a new temp file under getShareDataDir. compressFile then
 * decodes that copy with a sample size and re-encodes it, lowering JPEG quality until it fits
 * maxSize. readCompressed deletes the temp copy afterward, while getFile hands it to the caller.
 * The downloader field is read at each resolve, so setDownloader must be called before reading.
 */
package com.ralsavex.module.share.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.module.share.file.ShareFiles
import java.io.File

/**
 * 图片
 *
 * @Description 支持文件、网络图片两种来源，提供读取指定尺寸及大小约束图片的 API
 */
@NBSInstrumented
class ShareImage private constructor(
        // File 或 Url 类型
        private val source: Any
) {
    /**
     * Null means a new DefaultDownloader is created for each URL resolve.
     */
    private var downloader: Downloader? = null

    companion object {

        /**
         * 根据文件来构建
         */
        @JvmStatic
        fun fromFile(imageFile: File): ShareImage {
            return ShareImage(imageFile)
        }

        /**
         * 获取分享图片数据存放的目录
         */
        fun getShareDataDir(context: Context): File {
            // Uses the external cache when external storage is mounted and the internal cache
            // otherwise; the share_data subdirectory is created if missing.
            return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                File(context.externalCacheDir, "share_data")
                        .apply {
                            if (!exists()) {
                                mkdirs()
                            }
                        }
            } else {
                File(context.cacheDir, "share_data")
                        .apply {
                            if (!exists()) {
                                mkdirs()
                            }
                        }
            }
        }

        /**
         * 根据网络图片地址来构建
         */
        @JvmStatic
        fun fromUrl(url: String?): ShareImage? {
            // Null or empty URLs give null rather than an instance.
            return if (url.isNullOrEmpty()) null else ShareImage(url)
        }
    }

    /**
     * 默认的图片下载实现
     */
    internal class DefaultDownloader : Downloader {
        override fun download(url: String, destFile: File): Boolean {
            return ShareFiles.downloadTo(url, destFile)
        }
    }

    /**
     * 图片下载接口
     */
    interface Downloader {
        /**
         * 下载网络图片，返回是否下载成功
         */
        fun download(url: String, destFile: File): Boolean
    }

    /**
     * 设置下载器，可以接入外部的图片下载
     */
    fun setDownloader(downloader: Downloader?) {
        this.downloader = downloader
    }

    /**
     * 读取指定尺寸限制和大小限制的图片数据
     * @param context [Context]
     * @param maxWidth 需要的最大尺寸，指像素，用于计算采样率
     * @param maxSize 需要的最大数据量，字节单位，超出时逐步降低压缩质量
     * @return 返回图片数据
     */
    fun readCompressed(context: Context, maxWidth: Int, maxSize: Int): ByteArray {
        var file: File? = null
        try {
            file = resolveFile(context)
            return compressFile(context, file, maxWidth, maxSize)
        } finally {
            // Runs both on success and when compressFile throws, so the temp copy from resolveFile
            // is removed; if resolveFile throws, file is still null and nothing is deleted here.
            ShareFiles.deleteQuietly(file)
        }
    }

    /**
     * 获取图片的文件路径
     * @param context [Context]
     * @return 返回图片文件
     */
    fun getFile(context: Context): File {
        // Each call makes a new temp copy or download in the share data dir, and nothing here
        // deletes it afterward.
        return resolveFile(context)
    }

    /**
     * 产出图片文件数据
     */
    private fun resolveFile(context: Context): File {
        return when (source) {
            is File -> {
                val file = ShareFiles.createTempFile(getShareDataDir(context), source.extension)
                try {
                    // Overwrite is allowed since the temp name was just generated; on failure the
                    // half-copied file is removed before rethrowing.
                    source.copyTo(file, true)
                } catch (e: Throwable) {
                    ShareFiles.deleteQuietly(file)
                    throw e
                }
                file
            }
            is ByteArray -> {
                val file = ShareFiles.createTempFile(getShareDataDir(context))
                file.writeBytes(source)
                file
            }
            is String -> {
                val extension = runCatching {
                    Uri.parse(source as String).path?.substringAfterLast('.', "")
                }.getOrNull()
                val file = ShareFiles.createTempFile(getShareDataDir(context), extension)
                val downloadResult = (downloader ?: ShareImage.DefaultDownloader()).download(source, file)
                if (downloadResult) {
                    file
                } else {
                    // DefaultDownloader has already removed the partial file when it returns
                    // false. Other downloaders may not, so the file is removed here as well.
                    ShareFiles.deleteQuietly(file)
                    throw RuntimeException("图片下载失败")
                }
            }
            else -> {
                throw IllegalArgumentException("不支持的图片数据类型")
            }
        }
    }

    private fun shouldSkipCompression(maxWidth: Int, maxSize: Int, fileSize: Long): Boolean {
        // True only when there is no usable width limit (0 or less, or Int.MAX_VALUE) and no
        // binding size limit; e.g. maxWidth 0 and maxSize 500000 skip for a 300000-byte file but
        // not for a 600000-byte one.
        return !(maxWidth > 0 && maxWidth != Int.MAX_VALUE) && !(maxSize > 0 && maxSize != Int.MAX_VALUE && maxSize < fileSize)
    }

    /**
     * 压缩图片文件
     */
    private fun compressFile(context: Context, origin: File, maxWidth: Int, maxSize: Int): ByteArray {
        if (!origin.exists()) {
            throw RuntimeException("图片文件不存在")
        }
        // 无宽度限制且无需限制大小时，直接返回原始数据
        if (shouldSkipCompression(maxWidth, maxSize, origin.length())) {
            return origin.readBytes()
        }
        val path = origin.absolutePath
        // 获取图片 Bounds
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight in options,
        // so no full bitmap is allocated yet.
        NBSBitmapFactoryInstrumentation.decodeFile(path, options)
        // 校验图片宽高
        val width = options.outWidth
        val height = options.outHeight
        if (width <= 0 || height <= 0) {
            throw RuntimeException("图片解析失败: code 201")
        }
        // 以图片最大的边为标准计算缩放比例
        val maxEdgeLength = maxOf(width, height)
        // maxWidth caps the longer edge using integer division: a 4000x3000 image with maxWidth
        // 1080 gives 4000/1080 = 3. Without a width limit the screen's longer edge is used, so a
        // 1080x2400 screen gives 4000/2400 = 1. Results below 1 are raised to 1.
        val scale = if (maxWidth > 0 && maxWidth < Int.MAX_VALUE) {
            val scale = maxEdgeLength / maxWidth
            maxOf(scale, 1)
        } else {
            val displayMetrics = context.resources.displayMetrics
            val maxDisplayEdge = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
            val scale = (maxEdgeLength / maxDisplayEdge)
            maxOf(scale, 1)
        }
        // 解码图片
        options.apply {
            inSampleSize = scale
            inJustDecodeBounds = false
        }
        var temp: Bitmap? = null
        try {
            temp = NBSBitmapFactoryInstrumentation.decodeFile(path, options)
            // This decode reuses options, so outWidth and outHeight now describe the sampled
            // bitmap.
            if (temp == null || options.outWidth <= 0 || options.outHeight <= 0) {
                throw RuntimeException("图片解析失败: code 202")
            }
            // 首先尝试最大质量压缩
            val imageByteArray = ShareFiles.compressBitmap(temp)
            // The first attempt is PNG, where quality is ignored. A maxSize of 0 or less means no
            // size limit, so this result is returned as is.
            if (maxSize <= 0 || imageByteArray.size <= maxSize) {
                return imageByteArray
            }
            // 如果压缩后超出最大范围，则持续降低质量
            var ratio = 100
            var compressedByteArray: ByteArray
            // Tries JPEG quality 90, 80 and so on down to 10, at most nine attempts, stopping at
            // the first that fits. For example, maxSize 200000 with 350000 bytes at 90 and 180000
            // at 80 returns the 80 result. If none fits, the quality 10 bytes are returned.
            do {
                ratio -= 10
                compressedByteArray = ShareFiles.compressBitmap(temp, Bitmap.CompressFormat.JPEG, ratio)
                if (compressedByteArray.size <= maxSize) {
                    break
                }
            } while (ratio > 10)
            // 处理完毕，输出比较好的结果
            return compressedByteArray
        } finally {
            // The decoded bitmap is recycled whether compression returns or throws; compressBitmap
            // is called without recycle so temp stays usable across loop attempts.
            temp?.recycle()
        }
    }

    override fun toString(): String {
        // Gives the file's path or the URL string.
        return source.toString()
    }
}
