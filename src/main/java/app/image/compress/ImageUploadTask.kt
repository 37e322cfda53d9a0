/*
 * Runs one image upload. run() checks the source file and fingerprints it by MD5 and perceptual
 * hash, and may finish from a local cache keyed by that MD5. It then picks the original, a
 * compressed copy or an EXIF-normalized copy, fingerprints that choice too, and hands a
 * CompressResult to upload(). upload() posts a multipart form through DefaultHttpClient, adding
 * auth fields or a PPU cookie from UploadManager.authConfig, and turns the JSON reply into an
 * ImageHashInfo. HTTP, transport and respCode failures go through retry(), which counts attempts
 * in the shared retryNumber, while bad input or empty response data ends in onUploadFail directly.
 * start() sets the timestamp that both reporting overrides read, and it stays 0 until then.
 */
package app.image.compress

import android.graphics.Bitmap
import android.os.Process
import android.os.SystemClock
import app.apm.ApmLog
import network.http.DefaultHttpClient
import app.http.form.FormMultipart
import app.image.compress.config.BeanMapUtils
import app.image.compress.config.CompressCache
import app.image.compress.config.CompressOptions
import app.image.compress.config.ExifImageUtils
import app.image.compress.config.ImageCompressor
import app.image.compress.config.UploadReporter
import app.util2.ImagePHash
import app.util2.UtilsRegistry
import com.dortefen.log.Logger
import com.ralsavex.module.media.upload.base.UploadAuthConfig
import com.ralsavex.module.media.upload.base.UploadException
import com.ralsavex.module.media.upload.base.UploadLogTag
import com.ralsavex.module.media.upload.base.UploadManager
import com.ralsavex.module.media.upload.base.UploadTask
import com.ralsavex.module.media.upload.image.entity.ProgressRequestBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import java.io.File

class ImageUploadTask(request: ImageUploadRequest) :
    UploadTask<ImageUploadRequest, ImageHashInfo>(request) {

    /**
     * Counts failed upload attempts and is never reset, so with MAX_RETRY_NUMBER 3 the first two
     * failures raise it to 1 and 2 and retry, and the third reaches 3 and ends in onUploadFail.
     */
    private var retryNumber = 0
    private var uploadStartTimestamp = 0L
    /**
     * Holds the EXIF-normalized copy only while a failure can still occur, so onUploadFail can
     * pass it to checkExistsAsync.
     */
    private var exifNormalizedTempFile: File? = null

    /**
     * Cheap checks (cancellation, file presence, MD5, cache) come before the perceptual hashes and
     * compression, and each failed step reports its own code and returns without uploading.
     */
    override fun run() {
        if (isCanceled() || Thread.currentThread().isInterrupted) {
            Logger.info("$TAG -> is canceled")
            return
        }
        // Lowers the current thread to background priority before the hashing and compression
        // work.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        val originFile = request!!.uploadFile
        // Fails with -10000 when the path is missing or names a directory.
        if (!originFile.isFile || !originFile.exists()) {
            val exception = UploadException("-10000", "origin file not exist")
            onUploadFail(exception)
            return
        }

        val originMd5 = UtilsRegistry.fileUtils.getFileMd5(originFile)
        if (originMd5.isNullOrEmpty()) {
            val exception = UploadException("-20000", "origin md5 is null")
            onUploadFail(exception)
            return
        }

        val originFilePath = originFile.absolutePath
        val fileType = ExifImageUtils.getImageMimeType(originFilePath)

        // True only for a lossless HEIC request, which skips the cache lookup here, blocks
        // shouldCompress below, and via skipLocalCache also skips the cache write after upload.
        val hasCache = ExifImageUtils.isHeic(fileType) && request!!.isLossless()
        if (!hasCache) {
            // A hit keyed by the original MD5 finishes the task with the stored ImageHashInfo, so
            // no hashing or network work happens.
            val cache = CompressCache.queryLocalCache(request!!.context, originMd5)
            if (cache != null) {
                onUploadSuccess(cache)
                return
            }
        }

        val originPHashStart = System.currentTimeMillis()
        val originPHash = ImagePHash().hashFileWithMode(originFilePath, true)
        val originPHashUseTime = System.currentTimeMillis() - originPHashStart

        if (originPHash.isNullOrEmpty()) {
            val exception = UploadException("-20100", "origin phash is null")
            onUploadFail(exception)
            return
        }

        val isGif = ExifImageUtils.isGif(fileType)
        // True only when watermarked is explicitly false, a quality is set, the original fits
        // within that many megabytes and hasCache is false. For example, quality 2 allows up to
        // 2,097,152 bytes. When this is true, as for any GIF, the original is used as is and
        // ImageCompressor is not called.
        val shouldCompress = request!!.getWatermarked() == false
                && request!!.getQuality() != null
                && originFile.length() <= request!!.getQuality()!! * 1024 * 1024
                && !hasCache

        val compressFile = if (isGif || shouldCompress) {
            request!!.uploadFile
        } else {
            val isPngImage = ExifImageUtils.isPng(originFilePath)
            val format = if (isPngImage) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            // The compressor gets the original path as outputDir, the ratio as maxPixels, PNG or
            // JPEG matching the source, and an alignment of 32 when getMaxSize() is null.
            val builder = CompressOptions.CompressOptionsBuilder().name(request!!.uploadScene).outputDir(originFilePath)
                .maxSide(request!!.getMaxBoundary())
                .format(format)
                .maxPixels(request!!.getRatio())
                .alignment(request!!.getMaxSize() ?: 32)

            ImageCompressor.compress(builder.build())
        }
        // Catches both a null result from ImageCompressor and a returned file that is not on disk.
        if (compressFile == null || !compressFile.exists()) {
            val exception = UploadException("-10000", "upload file not exists > $compressFile")
            onUploadFail(exception)
            return
        }

        // Normalization applies only on the uncompressed path, and a null result from
        // createExifNormalizedFile falls back to the original file.
        val needExifNormalize = shouldCompress

        val uploadFile = if (needExifNormalize) {
            val normalizedFile = ExifImageUtils.createExifNormalizedFile(
                originFilePath, fileType, request!!.uploadScene
            )
            if (normalizedFile != null) {
                exifNormalizedTempFile = normalizedFile
                Logger.debug("$TAG -> EXIF normalized needCompress=false output=${normalizedFile.name}")
                normalizedFile
            } else {
                compressFile
            }
        } else {
            compressFile
        }

        // The file actually sent gets its own MD5 and perceptual hash, because the result reports
        // both the uploaded and the original pairs.
        val uploadMd5 = UtilsRegistry.fileUtils.getFileMd5(uploadFile)
        if (uploadMd5.isNullOrEmpty()) {
            val exception = UploadException("-20200", "upload file md5 is null")
            onUploadFail(exception)
            return
        }

        val uploadPHashStart = System.currentTimeMillis()
        val uploadPHash = ImagePHash().hashFileWithMode(uploadFile.path, true)
        val uploadPHashUseTime = System.currentTimeMillis() - uploadPHashStart

        if (uploadPHash.isNullOrEmpty()) {
            val exception = UploadException("-20300", "upload phash is null")
            onUploadFail(exception)
            return
        }

        // 获取最终上传图片宽高
        val uploadOptions = ExifImageUtils.decodeBitmapOptions(uploadFile.absolutePath)
        // 获取原始图片宽高
        val originOptions = ExifImageUtils.decodeBitmapOptions(originFile.absolutePath)

        // A null decode result gives width and height 0 instead of failing the task.
        val internalRequest = CompressResult(
            file = uploadFile, md5 = uploadMd5, phash = uploadPHash,
            width = uploadOptions?.outWidth ?: 0,
            height = uploadOptions?.outHeight ?: 0,
            originFile = originFile, originMd5 = originMd5, originPHash = originPHash,
            originWidth = originOptions?.outWidth ?: 0,
            originHeight = originOptions?.outHeight ?: 0,
            skipLocalCache = hasCache
        )
        Logger.info("$TAG -> internalRequest=$internalRequest, originPHashUseTime=$originPHashUseTime, uploadPHashUseTime=$uploadPHashUseTime")
        // Runs synchronously on this thread. Retries re-enter upload() with this same
        // CompressResult, so hashing and compression are not repeated.
        upload(internalRequest)
    }

    /**
     * Clears the field after passing the file to checkExistsAsync, so a later failure call does
     * not pass it again.
     */
    override fun onUploadFail(exception: UploadException) {
        exifNormalizedTempFile?.let {
            UtilsRegistry.fileUtils.checkExistsAsync(it, null)
            exifNormalizedTempFile = null
        }
        UploadReporter.reportUploadFail(request!!, uploadStartTimestamp, exception)
        super.onUploadFail(exception)
    }

    /**
     * Builds and sends the request for an already prepared CompressResult, and retry() calls it
     * again for each further attempt.
     */
    private fun upload(internalRequest: CompressResult) {
        // 任务已取消或线程被中断时不再上传
        if (isCanceled() || Thread.currentThread().isInterrupted) {
            Logger.info("$TAG -> is canceled")
            return
        }

        // 从UploadManager统一获取鉴权配置
        val authConfig = UploadManager.authConfig
        // A missing auth config fails at once with -30000 and is not retried.
        if (authConfig == null) {
            Logger.info("$TAG -> UploadManager未初始化，请在Application中调用UploadManager.init()或MediaWebAbilityManager.initWithXxx()")
            ApmLog.reportInfoParams("zzimage", "upload_auth_error", "scene", request!!.uploadScene, "error", "auth_not_initialized")
            onUploadFail(UploadException("-30000", "UploadManager未初始化，请在Application中调用UploadManager.init()或MediaWebAbilityManager.initWithXxx()"))
            return
        }

        try {
            val fileName = internalRequest.file.name
            val fileRequestBody = RequestBody.create(MediaType.parse("image/*"), internalRequest.file)
            // An empty or missing path falls back to "/zhuanzh/", and the business type falls back
            // to "native".
            val path = request?.getExtraParam()?.path?.takeIf { it.isNotEmpty() } ?: "/zhuanzh/"
            val businessType = request?.getExtraParam()?.businessType?.takeIf { it.isNotEmpty() } ?: "native"

            val picUploadParam = FormMultipart.Builder()
                .setType(MultipartBody.FORM)
                .addPart("multipartFile", fileName, fileRequestBody)
                .addField("path", path)
                .addField("businessType", businessType)
                .addField("sign", BeanMapUtils.generateTimestampToken())

            // 如果有 pathSign，添加相关字段
            if (!request?.getExtraParam()?.pathSign.isNullOrEmpty()) {
                picUploadParam.addField("pathSign", request?.getExtraParam()?.pathSign!!)
            }

            // 添加 appKey
            picUploadParam.addField("appKey", authConfig.appKey)

            // Both providers are called on every attempt, so a retry sends freshly read values.
            if (authConfig is UploadAuthConfig.CustomTokenAuth) {
                // 透传 otherUid / otherToken，不注入 Cookie
                val otherUid = authConfig.otherUidProvider()
                val otherToken = authConfig.otherTokenProvider()
                picUploadParam.addField("otherUid", otherUid)
                picUploadParam.addField("otherToken", otherToken)
                ApmLog.reportInfoParams("zzimage", "upload_auth_params", "scene", request!!.uploadScene, "auth_mode", "custom_token", "appKey", authConfig.appKey, "otherUid", otherUid)
            } else {
                // PPU 模式：不添加 otherUid / otherToken
                ApmLog.reportInfoParams("zzimage", "upload_auth_params", "scene", request!!.uploadScene, "auth_mode", "ppu", "appKey", authConfig.appKey)
            }

            // The tag becomes the endpoint only when both tag and pathSign are non-empty, and
            // otherwise the fixed default URL is used. The same condition later selects
            // object-shaped response parsing.
            val url = if (request?.getTag().isNullOrEmpty() || request?.getExtraParam()?.pathSign.isNullOrEmpty()) {
                "https://media-proxy.example/media/picture/upload/"
            } else {
                request?.getTag() ?: "https://media-proxy.example/media/picture/upload/"
            }

            // 上面已添加过的字段，不再重复添加
            val encodeField = setOf("path", "businessType", "sign", "pathSign")

            // Remaining extra-param fields are sent as strings only on the default-URL path, so a
            // value 5 goes out as "5". Keys already added above are skipped.
            if (request?.getExtraParam() != null &&
                (request?.getTag().isNullOrEmpty() || request?.getExtraParam()?.pathSign.isNullOrEmpty())
            ) {
                BeanMapUtils.beanToMap(request?.getExtraParam()!!).forEach { (key, value) ->
                    if (!encodeField.contains(key)) {
                        val valueStr = value.toString()
                        picUploadParam.addField(key, valueStr)
                        Logger.debugFormat("$TAG -> picUploadParam（key = %s，value = %s）", key, valueStr)
                    }
                }
            }

            val requestBuilder = Request.Builder()
                .url(url)
                .post(
                    ProgressRequestBody(picUploadParam.build(), object : ProgressRequestBody.ProgressListener {
                        override fun onProgress(totalLength: Long, currentLength: Long) {
                            // Gives the fraction of bytes written, capped at 1.0, so 512 of 2048
                            // bytes gives 0.25.
                            val progress = (currentLength * 1.0 / totalLength).coerceAtMost(1.0)
                            onUploadProgress(progress)
                            Logger.debugFormat("$TAG -> fileName = %s , write progress: %s", fileName, progress)
                        }
                    })
                )

            // 为 PpuAuth 模式注入 PPU Cookie 到请求头
            if (authConfig is UploadAuthConfig.PpuAuth) {
                // A null ppuProvider behaves like an empty value: no Cookie header is added.
                val ppu = authConfig.ppuProvider?.invoke()
                if (!ppu.isNullOrEmpty()) {
                    // 避免重复拼接 "PPU=" 前缀
                    val cookieValue = if (ppu.startsWith("PPU=")) ppu else "PPU=$ppu"
                    // For example, "abc" becomes "PPU=abc", while "PPU=abc" is sent unchanged.
                    requestBuilder.addHeader("Cookie", cookieValue)
                    Logger.debug("$TAG -> add PPU cookie to request header, ppu=${ppu.take(6)}...")
                } else {
                    Logger.info("$TAG -> PpuAuth mode but ppuProvider returned null/empty, skip Cookie header")
                }
            }

            // A null client leaves the call and result null, which is handled like an HTTP failure
            // with code "null".
            val call = DefaultHttpClient.getClient()?.newCall(requestBuilder.build())

            val result = call?.execute()
            if (result == null || !result.isSuccessful) {
                val msg = "response is failed，code = ${result?.code() ?: "null"}，msg = ${result?.message() ?: "null"}"
                // The failed response is closed before retrying so its resources are released.
                result?.close()
                retry(internalRequest, UploadException("-102", msg))
                return
            }

            val responseBody = result.body()
            if (responseBody == null) {
                retry(internalRequest, UploadException("-110", "responseBody is null"))
                return
            }

            val respString = responseBody.string()
            Logger.infoFormat("$TAG -> respData = %s", respString)

            val uploadJsonObject = JSONObject(respString)
            val respCode = uploadJsonObject.optInt("respCode")
            val respMsg = uploadJsonObject.optString("respMsg")
            // A missing respCode reads as 0 through optInt and counts as success.
            if (respCode != 0) {
                retry(internalRequest, UploadException("-111", "$respCode,$respMsg"))
                return
            }

            // tag 与 pathSign 均非空时，respData 为对象
            val isPictureUploadV2 = request?.getTag()?.isNotEmpty() == true && !request?.getExtraParam()?.pathSign.isNullOrEmpty()

            // In the object case cdnUrl stays empty and the URLs travel in cdnUrls. In the string
            // case cdnUrls is null.
            val cdnUrl: String
            val cdnUrls: MediaUrls?

            if (isPictureUploadV2) {
                val respData = uploadJsonObject.optJSONObject("respData")
                cdnUrls = if (respData != null) {
                    MediaUrls(
                        cdnPathUrl = respData.optString("filePath"),
                        readDomain = respData.optString("readDomain"),
                        snapshotPath = respData.optString("snapshotPath"),
                        m3u8Path = respData.optString("m3u8Path")
                    )
                } else {
                    null
                }

                // 此时 cdnUrl 为空字符串
                cdnUrl = ""

                // 校验 cdnUrls
                if (cdnUrls == null || cdnUrls.cdnPathUrl.isNullOrEmpty()) {
                    // Empty response data is a final failure with -10200, not a retry.
                    onUploadFail(UploadException("-10200", "respData is empty"))
                    return
                }
            } else {
                // respData 为字符串
                cdnUrl = uploadJsonObject.optString("respData")
                if (cdnUrl.isEmpty()) {
                    onUploadFail(UploadException("-10200", "respData is empty"))
                    return
                }
                cdnUrls = null
            }

            val uploadResult = ImageHashInfo(
                cdnUrl,
                internalRequest.md5,
                internalRequest.phash,
                internalRequest.width,
                internalRequest.height,
                internalRequest.originMd5,
                internalRequest.originPHash,
                internalRequest.originWidth,
                internalRequest.originHeight,
                isPictureUploadV2,
                cdnUrls
            )
            // Listeners are notified before the cache write and temp-file handling below.
            onUploadSuccess(uploadResult)

            if (!internalRequest.skipLocalCache) {
                CompressCache.saveLocalCache(request!!, uploadResult)
            }

            // Only a file that differs from the request's file and is not a GIF goes to
            // checkExistsAsync. This covers compressed output and the EXIF-normalized copy.
            val shouldDeleteTempFile = internalRequest.file != request!!.uploadFile
                    && !ExifImageUtils.isGif(ExifImageUtils.getImageMimeType(internalRequest.file.absolutePath))
            if (shouldDeleteTempFile) {
                UtilsRegistry.fileUtils.checkExistsAsync(internalRequest.file, null)
            }
        } catch (throwable: Throwable) {
            val exception = UploadException("-1", "抛出异常", throwable)
            retry(internalRequest, exception)
        }
    }

    /**
     * Recurses into upload() on the same thread, so the log line runs only after the nested
     * attempt returns, whether it retried or failed.
     */
    private fun retry(internalRequest: CompressResult, exception: UploadException) {
        retryNumber++
        if (retryNumber < MAX_RETRY_NUMBER) {
            upload(internalRequest)
        } else {
            onUploadFail(exception)
        }
        Logger.info("$TAG -> 图片上传重试，exception=$exception")
    }

    /**
     * Clears the temp-file field without calling checkExistsAsync, because upload() handles the
     * sent file itself after this returns.
     */
    override fun onUploadSuccess(uploadResult: ImageHashInfo) {
        exifNormalizedTempFile = null
        UploadReporter.reportUploadSuccess(request!!, uploadResult, uploadStartTimestamp)
        super.onUploadSuccess(uploadResult)
    }

    /**
     * Stamps the start time and reports an uploadstart event before the base class starts the
     * task.
     */
    override fun start() {
        uploadStartTimestamp = SystemClock.elapsedRealtime()
        ApmLog.reportInfoParams("zzimage", "uploadstart", "scene", request!!.uploadScene, "compress", "1", "newupload", "1", "jsSource", request!!.getCaption().orEmpty())
        super.start()
    }

    companion object {
        /**
         * This is the total number of upload attempts, not the number of additional retries.
         */
        private const val MAX_RETRY_NUMBER = 3
        private val TAG = UploadLogTag.formatTag("Image")
    }
}
