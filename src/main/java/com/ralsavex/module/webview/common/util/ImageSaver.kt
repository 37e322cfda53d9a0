/*
 * Saves an image into a per-app folder under the public DCIM directory and then asks the media
 * scanner to index it. The image can be an http(s) URL, a data:image Base64 string or a relative
 * path. saveImageToAlbum creates the folder and builds a unique .png file name. It sends URLs and
 * relative paths to the download path and data strings to the Base64 decoder. Both paths report
 * through SaveImageListener and call notifyMediaScanner only after the file is written, and the
 * object keeps no state between calls.
 */
package com.ralsavex.module.webview.common.util

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import android.os.SystemClock
import android.util.Base64
import com.dortefen.log.Logger
import java.io.File
import java.net.URLConnection
import java.text.SimpleDateFormat
import kotlin.math.abs

/**
 * 图片保存到相册工具类
 */
object ImageSaver {
    fun saveImageToAlbum(context: Context, imageUrlOrData: String, listener: SaveImageListener) {
        Logger.info("saveImageToAlbum imageUrlOrData=$imageUrlOrData")
        val externalStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)

        // getAppFolderName maps each known package to its own album directory; any other app uses
        // its package name as the folder name.
        val folder = File(externalStorage.absolutePath + File.separator + getAppFolderName(context))

        //创建文件夹
        try {
            // mkdirs returns false when the folder already exists, so its result is ignored and
            // the exists check below decides whether to go on.
            folder.mkdirs()
        } catch (e: Throwable) {
            Logger.error("saveImageToAlbum mkdirs error", e)
        }
        if (!folder.exists()) {
            listener.onError("文件操作异常")
            return
        }

        // Each call gets a fresh name, so saving the same link twice never overwrites the earlier
        // file.
        val destFile = File(folder, buildImageFileName(imageUrlOrData))
        Logger.info("saveImageToAlbum destFile=$destFile")
        // The http check runs first, so an http URL whose text happens to contain "data:image" is
        // still downloaded.
        when {
            UrlUtil.isHttpUrl(imageUrlOrData) -> {
                // http图片下载文件
                saveDownloadedImage(context, imageUrlOrData, destFile, listener)
            }

            isDataImageUrl(imageUrlOrData) -> {
                // Base64图片保存到相册
                saveBase64Image(context, imageUrlOrData, destFile, listener)
            }

            else -> {
                // 其他相对路径的图片链接，加上图片服务器前缀
                val downloadUrl = "https://pic1.imagecdn.example/images/$imageUrlOrData"
                // Any input that is neither http(s) nor contains the data:image marker is treated
                // as a path relative to the fixed image host.
                saveDownloadedImage(context, downloadUrl, destFile, listener)
            }
        }
    }

    /**
     * 是否是 data:image/png;base64,xxxxx 格式的图片
     */
    private fun isDataImageUrl(imageUrl: String?): Boolean {
        if (imageUrl.isNullOrEmpty()) {
            return false
        }
        // The marker is matched anywhere in the string, not only as a prefix.
        if (imageUrl.contains("data:image")) {
            return true
        }
        return false
    }

    private fun getAppFolderName(context: Context): String {
        val packageName = context.packageName
        return when (packageName) {
            "com.dortefen.ralsavex" -> "tradeapp"
            "com.ralsavex.luxury" -> "名品助手"
            "com.ralsavex.luxurybusiness" -> "拍卖圈"
            "com.ralsavex.luxuryappraiser" -> "验货助手"
            "com.huodao.hdphone" -> "phonemall"
            else -> packageName
        }
    }

    /**
     * 生成图片文件名，规则为：IMG_{时间}_{链接hash}_{开机纳秒数}.png
     */
    @SuppressLint("SimpleDateFormat")
    private fun buildImageFileName(imageUrl: String): String {
        val nameBuilder = StringBuilder()
            .append("IMG_")
            .append(SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(System.currentTimeMillis()))
        // The absolute link hash plus the boot-time nanoseconds keep names distinct even when two
        // saves fall in the same millisecond.
        nameBuilder.append("_").append(abs(imageUrl.hashCode()))
        nameBuilder.append("_").append(SystemClock.elapsedRealtimeNanos())
        nameBuilder.append(".png")
        return nameBuilder.toString()
    }

    /**
     * 保存网络图片到相册
     */
    private fun saveDownloadedImage(context: Context, imageUrl: String, imageFile: File, listener: SaveImageListener) {
        // 下载后保存文件
        val downloadRet = FileUtils2.downloadFile(imageUrl, imageFile)
        if (downloadRet) {
            // 通知系统相册刷新
            notifyMediaScanner(context, imageFile.absolutePath)
            listener.onSuccess(imageFile.absolutePath)
        } else {
            listener.onError("图片下载失败")
        }
    }

    /**
     * 保存Base64图片数据到相册
     */
    private fun saveBase64Image(context: Context, imageUrl: String, imageFile: File, listener: SaveImageListener) {
        runCatching {
            // The second comma-separated segment is the payload, e.g. "data:image/png;base64,AAAA"
            // yields "AAAA"; input without a comma throws here and ends in onError.
            val imageByteArr = Base64.decode(imageUrl.split(",").toTypedArray()[1], Base64.DEFAULT)
            imageFile.writeBytes(imageByteArr)
            // 通知系统相册刷新
            notifyMediaScanner(context, imageFile.absolutePath)
            listener.onSuccess(imageFile.absolutePath)
        }.onFailure { error ->
            Logger.error("saveImageToAlbum saveImageByBase64 error", error)
            listener.onError("图片保存失败")
        }
    }

    /**
     * 通知相册更新
     */
    private fun notifyMediaScanner(context: Context, url: String?) {
        // Failures are only logged, so a scan error never turns an already saved file into an
        // error report.
        runCatching {
            val mimeTypes: Array<String>?
            if (!url.isNullOrEmpty()) {
                // Names from buildImageFileName always end in .png, so that branch is taken for
                // files saved here; other endings leave mimeTypes null and the scanner infers the
                // type from the extension.
                val mimeType = when {
                    url.endsWith(".jpg") -> URLConnection.guessContentTypeFromName("jpg")
                    url.endsWith(".png") -> URLConnection.guessContentTypeFromName("png")
                    url.endsWith(".jpeg") -> URLConnection.guessContentTypeFromName("jpeg")
                    else -> null
                }
                mimeTypes = if (!mimeType.isNullOrEmpty()) {
                    arrayOf(mimeType)
                } else {
                    null
                }
            } else {
                mimeTypes = null
            }
            MediaScannerConnection.scanFile(context, arrayOf(url), mimeTypes, null)
        }.onFailure { error ->
            Logger.error("saveImageToAlbum notifySystemScanFile error", error)
        }
    }

    interface SaveImageListener {
        fun onSuccess(filePath: String)
        fun onError(message: String)
    }
}
