/*
 * Builds shares of a search result for a mini program, either as a WeChat mini-app card sent
 * through ShareManager or as a poster request sent to SharePosterManager. Both paths use a
 * non-empty imageUrl other than "0" as a signal to capture the current window, crop it to its top
 * square, save it as a PNG in the cache dir and upload it. They then continue from the upload
 * callback with the returned URL. The mini-program path is always MINI_APP_PATH plus a postId and
 * a url parameter holding a list-page link, with the keyword encoded once inside and the whole
 * link encoded again. The card flow sets the activity busy before building the config and clears
 * it after sharing.
 */
package com.ralsavex.uilib.moredialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import app.image.compress.ImageHashInfo
import app.image.compress.ImageUploadLauncher
import app.image.compress.ImageUploadRequest
import com.google.gson.Gson
import com.ralsavex.base.page.BaseActivity
import com.ralsavex.base.poster.manager.SharePosterManager
import com.ralsavex.base.share.framework.ShareManager
import com.ralsavex.base.share.framework.vo.MiniAppShareVo
import com.ralsavex.base.share.model.SharePlatform
import com.ralsavex.base.share.model.ShareInfoHandler
import com.ralsavex.module.media.upload.base.UploadException
import com.ralsavex.module.media.upload.base.UploadProgressListener
import com.ralsavex.module.media.upload.base.UploadResultListener
import java.io.File
import java.io.FileOutputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 搜索结果分享工具类
 *
 * 提供搜索结果页面的海报生成、截图上传等功能
 *
 */
object SearchResultShareUtil {

    /** 小程序 AppId */
    private const val MINI_APP_ID = "YOUR_MINI_APP_ID"

    /** 小程序页面路径 */
    private const val MINI_APP_PATH = "pages/webview/bridge?postType=searchResultShare"

    /** 默认分享图片 URL */
    private const val DEFAULT_POSTER_PIC = "https://images.example/poster/1a811888-ddc6-4fe6-b1f2-d7c7a8ee1cd4.jpg"

    /** 截图上传的业务标识 */
    private const val UPLOAD_BIZ_CODE = "search_result_share"

    /**
     * 创建小程序分享配置
     *
     * @param activity Activity 实例
     * @param keyword 搜索关键词
     * @param searchParamKey 搜索参数 key
     * @param isPreview 是否预览模式
     * @param imageUrl 非空且不为 "0" 时截屏上传作为分享图，否则使用默认图片
     * @param onConfigReady 配置准备完成回调
     * @return MiniAppShareVo 实例
     */
    private fun createSearchMiniAppConfig(
        activity: BaseActivity,
        keyword: String,
        searchParamKey: String?,
        isPreview: Boolean,
        imageUrl: String?,
        onConfigReady: (MiniAppShareVo) -> Unit
    ): MiniAppShareVo {
        // The same instance is returned and also passed to onConfigReady. While a screenshot
        // upload is pending, pic is only set when the callback runs, so the callback is the point
        // where the config is complete.
        val miniAppShareVo = MiniAppShareVo()

        val title = "大量\"$keyword\"推荐，闲置二手超便宜~"
        miniAppShareVo.setTitle(title)
        miniAppShareVo.setContent(title)
        miniAppShareVo.setAppId(MINI_APP_ID)

        // 设置程序类型
        if (isPreview) {
            // The type value is 2 when isPreview is true and 0 otherwise; no other values are
            // produced here.
            miniAppShareVo.setMiniprogramType(2) // 预览版
        } else {
            miniAppShareVo.setMiniprogramType(0) // 正式版
        }

        // 构建小程序路径
        var path = "$MINI_APP_PATH&postId=001"
        // The keyword is encoded inside the inner link, then the whole link is encoded again so
        // that its ? & = stay inside the single url parameter. For example, keyword "a b" becomes
        // keyword=a%20b inside, and after the outer pass it becomes keyword%3Da%2520b.
        try {
            when {
                // searchParamKey gets no encoding pass of its own in the inner link; it is only
                // encoded by the outer pass.
                searchParamKey != null -> {
                    val url = "/subPages/list/listAB?searchParamKey=$searchParamKey&keyword=${encodeUrlComponent(keyword)}"
                    val encodedUrl = encodeUrlComponent(url)
                    path = "$path&url=$encodedUrl"
                }
                else -> {
                    val url = "/subPages/list/listAB?keyword=${encodeUrlComponent(keyword)}"
                    val encodedUrl = encodeUrlComponent(url)
                    path = "$path&url=$encodedUrl"
                }
            }
        } catch (e: Exception) {
            // If encoding throws, path stays "...&postId=001" with no url parameter, and the card
            // is still built.
            e.printStackTrace()
        }
        miniAppShareVo.setPath(path)

        // 设置图片：需要时截屏上传，否则使用默认图片
        if (!imageUrl.isNullOrEmpty() && imageUrl != "0") {
            uploadScreenshot(activity, { url ->
                miniAppShareVo.setPic(url)
                onConfigReady(miniAppShareVo)
            }, { _ ->
                miniAppShareVo.setPic("")
                onConfigReady(miniAppShareVo)
            })
        } else {
            miniAppShareVo.setPic(DEFAULT_POSTER_PIC)
            // With no upload, the callback runs synchronously before this method returns.
            onConfigReady(miniAppShareVo)
        }

        return miniAppShareVo
    }

    /**
     * 生成海报分享
     *
     * @param activity Activity 实例
     * @param keyword 搜索关键词
     * @param searchParamKey 搜索参数 key
     * @param callback 海报生成回调
     * @param imageUrl 非空且不为 "0" 时截屏上传作为海报图，否则不带自定义图片
     */
    fun generateSearchPoster(
        activity: BaseActivity,
        keyword: String,
        searchParamKey: String?,
        callback: SharePosterManager.PosterCallback,
        imageUrl: String?
    ) {
        // Unlike the card flow, an upload failure here stops the poster and reports the error to
        // callback.
        if (!imageUrl.isNullOrEmpty() && imageUrl != "0") {
            uploadScreenshot(activity, { uploadedImageUrl ->
                buildAndSharePoster(activity, keyword, searchParamKey, uploadedImageUrl, callback)
            }, { error ->
                callback.onError("截图上传失败: $error")
            })
        } else {
            // An empty URL means buildAndSharePoster leaves out the customImg key.
            buildAndSharePoster(activity, keyword, searchParamKey, "", callback)
        }
    }

    /**
     * 构建并启动海报分享
     */
    private fun buildAndSharePoster(
        activity: BaseActivity,
        keyword: String?,
        searchParamKey: String?,
        imageUrl: String,
        callback: SharePosterManager.PosterCallback
    ) {
        val title = "大量\"$keyword\"推荐，闲置二手超便宜~"

        val posterData = mutableMapOf<String, String>()
        if (imageUrl.isNotEmpty()) {
            // The width suffix is appended to the uploaded URL as given, e.g. "<url>?w=1000".
            posterData["customImg"] = "$imageUrl?w=1000"
        }
        posterData["title"] = title
        // topGuideTitle is always sent, and always as an empty string.
        posterData["topGuideTitle"] = ""

        val gson = Gson()
        // mutableMapOf keeps insertion order, so the JSON is
        // {"customImg":…,"title":…,"topGuideTitle":""}, or has no customImg when imageUrl is
        // empty.
        val jsonData = gson.toJson(posterData)

        // Posters use postId=002, unlike the 001 used by the mini-app card; the url parameter is
        // built the same way.
        var path = "$MINI_APP_PATH&postId=002"
        try {
            when {
                searchParamKey != null -> {
                    // keyword is nullable here, and toString() turns null into the text "null"
                    // before encoding.
                    val url = "/subPages/list/listAB?searchParamKey=$searchParamKey&keyword=${encodeUrlComponent(keyword.toString())}"
                    val encodedUrl = encodeUrlComponent(url)
                    path = "$path&url=$encodedUrl"
                }
                else -> {
                    val url = "/subPages/list/listAB?keyword=${encodeUrlComponent(keyword.toString())}"
                    val encodedUrl = encodeUrlComponent(url)
                    path = "$path&url=$encodedUrl"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        SharePosterManager.getInstance().requestPoster(
            "custom",
            jsonData,
            "poster",
            path,
            callback
        )
    }

    /**
     * 保存 Bitmap 到临时文件
     */
    private fun saveBitmapToTempFile(activity: Activity, bitmap: Bitmap): String? {
        return try {
            val timestamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
            val fileName = "temp_share_$timestamp.png"
            // createTempFile gives a unique name with the share_ prefix and .png suffix in the
            // cache dir.
            val tempFile = File.createTempFile("share_", ".png", activity.cacheDir)

            val out = FileOutputStream(tempFile)
            // PNG is lossless, so Bitmap.compress ignores the quality value 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)
            out.flush()
            out.close()

            // A path is returned only for a non-empty file; an empty file or any exception yields
            // null.
            if (tempFile.exists() && tempFile.length() > 0) {
                tempFile.absolutePath
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 内部分享方法
     */
    private fun shareToWeChatInternal(
        activity: BaseActivity,
        keyword: String,
        platform: SharePlatform,
        shareCallback: ShareInfoHandler?,
        searchParamKey: String?,
        isPreview: Boolean,
        imageUrl: String?
    ) {
        // Busy is cleared in two places: by the inner finally once the config callback runs, which
        // may be after an upload, and by the outer catch when building the config throws first.
        try {
            // 设置加载状态
            activity.setOnBusy(true)
            // 创建小程序分享配置
            createSearchMiniAppConfig(
                activity, keyword, searchParamKey,
                isPreview, imageUrl
            ) { miniAppShareVo ->
                try {
                    // 创建分享数据
                    val shareInfoProxy = ShareInfoBuilder.createShareInfo(activity, keyword, searchParamKey, "searchResult")
                    shareInfoProxy.setMiniAppVo(miniAppShareVo)
                    shareInfoProxy.platform = platform
                    // 启动分享
                    ShareManager.share(shareInfoProxy, shareCallback)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The finally ensures the busy state is cleared even when building or starting
                    // the share throws.
                    activity.setOnBusy(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.setOnBusy(false)
        }
    }

    /**
     * 截屏并保存为临时文件
     */
    private fun captureScreenshot(activity: Activity): File? {
        return try {
            // Before layout the decor view has zero width or height, and createBitmap then throws;
            // the catch below turns that into null.
            val decorView = activity.window.decorView
            val originalWidth = decorView.width
            val originalHeight = decorView.height

            // 创建原始 Bitmap
            val bitmap = Bitmap.createBitmap(
                originalWidth,
                originalHeight,
                Bitmap.Config.ARGB_8888
            )

            // 绘制到 Canvas
            val canvas = Canvas(bitmap)
            // draw renders the whole view hierarchy into the software bitmap.
            decorView.draw(canvas)

            // 截取上半部分（竖屏时为正方形）
            val cropHeight = minOf(originalWidth, originalHeight)
            // The crop height is min(width, height). In portrait 1080x2340, this keeps the top
            // 1080x1080 square. In landscape 2340x1080, the height is 1080, so the full frame is
            // kept.
            val croppedBitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                originalWidth,
                cropHeight
            )

            // 回收原始 Bitmap
            bitmap.recycle()

            // 保存为临时文件
            val tempFilePath = saveBitmapToTempFile(activity, croppedBitmap)
            croppedBitmap.recycle()

            var screenshotFile: File? = null
            if (tempFilePath != null) {
                screenshotFile = File(tempFilePath)
                // The file reference is dropped if it is missing or empty, so callers only ever
                // get a non-empty file or null.
                if (!screenshotFile.exists() || screenshotFile.length() <= 0) {
                    screenshotFile = null
                }
            }
            screenshotFile
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 截屏并上传
     */
    private fun uploadScreenshot(
        activity: Activity,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        try {
            // 截图
            val screenshotFile = captureScreenshot(activity)
            // A capture failure is reported through onError synchronously, and nothing is
            // uploaded.
            if (screenshotFile == null) {
                onError("截图失败")
                return
            }

            // 创建上传请求
            val uploadRequest = ImageUploadRequest(
                activity,
                UPLOAD_BIZ_CODE,
                screenshotFile
            )

            val progressListener = EmptyUploadProgressListener()
            // The callback keeps the file so that it can delete the local screenshot after either
            // outcome.
            val callback = ImageUploadCallback(onSuccess, screenshotFile, onError)

            ImageUploadLauncher.launch(uploadRequest, progressListener, callback)
        } catch (e: Exception) {
            e.printStackTrace()
            // Exceptions thrown before launch are turned into an onError message, so callers
            // always get one of the two callbacks.
            onError("截图上传过程出错: ${e.message}")
        }
    }

    /**
     * URL 组件编码
     *
     * @param input 要编码的 URL 组件
     * @return 编码后的 URL 组件
     */
    @Throws(UnsupportedEncodingException::class)
    fun encodeUrlComponent(input: String): String {
        // URLEncoder does form encoding. The replacements move it toward percent-encoding: spaces
        // become %20, * becomes %2A, and ~ ! ' ( ) are left literal. For example, "a b*" becomes
        // "a+b*" and then "a%20b%2A". A literal + in the input is already %2B, so it does not
        // clash.
        val encoded = URLEncoder.encode(input, "UTF-8")
        // 将 + 替换为 %20 (空格)
        return encoded.replace("+", "%20")
            .replace("*", "%2A")
            .replace("%7E", "~")
            .replace("%21", "!")
            .replace("%27", "'")
            .replace("%28", "(")
            .replace("%29", ")")
    }

    /**
     * 分享到微信好友
     *
     * @param activity Activity 实例
     * @param keyword 搜索关键词
     * @param shareCallback 分享回调
     * @param searchParamKey 搜索参数 key
     * @param isPreview 是否预览模式
     * @param imageUrl 非空且不为 "0" 时截屏上传作为分享图
     */
    fun shareSearchResultToWeChat(
        activity: BaseActivity,
        keyword: String,
        shareCallback: ShareInfoHandler?,
        searchParamKey: String?,
        isPreview: Boolean,
        imageUrl: String?
    ) {
        // WEIXIN is the only platform this entry point passes.
        shareToWeChatInternal(
            activity, keyword, SharePlatform.WEIXIN, shareCallback,
            searchParamKey, isPreview, imageUrl
        )
    }

    /**
     * 空的上传进度监听器
     */
    private class EmptyUploadProgressListener : UploadProgressListener {
        /**
         * Progress is ignored; only the final result matters to the flows above.
         */
        override fun onProgress(progress: Double) {
            // 空实现
        }
    }

    /**
     * 图片上传回调实现
     */
    private class ImageUploadCallback(
        private val onSuccess: (String) -> Unit,
        private val file: File,
        private val onError: (String) -> Unit
    ) : UploadResultListener<ImageUploadRequest, ImageHashInfo> {

        /**
         * result.url is handed on before the local file is deleted.
         */
        override fun onUploadSuccess(request: ImageUploadRequest, result: ImageHashInfo) {
            // 回调使用云端图片URL
            onSuccess(result.url)
            // 删除本地截图文件
            try {
                file.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The failure message carries the exception message. The file is deleted here as well, so
         * the screenshot does not remain in the cache.
         */
        override fun onUploadFail(request: ImageUploadRequest, exception: UploadException) {
            onError("图片上传失败: ${exception.message}")
            try {
                file.delete()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
