/*
 * Pre-uploads media picked during one JS request, before the page asks for it. handle schedules
 * one coroutine per URI on an IO scope. After a fixed delay, that coroutine resolves the real file
 * path, runs the converter chain, records an entry in PreUploadStore under jsRequestId and the URI
 * string, and hands the converted file to ImageUploadLauncher, whose result listener writes
 * Success or Failed back to the store. pendingJobs holds keys still in their delay and
 * convertingKeys holds keys past it; together with the store, they keep one URI from being
 * processed twice. cancelPending reaches only jobs still in their delay, while cancelAll ends the
 * scope and drops the request's store data.
 */
package com.ralsavex.module.media.store.web_ability

import android.content.Context
import android.net.Uri
import app.image.compress.ImageHashInfo
import app.image.compress.ImageUploadLauncher
import app.image.compress.ImageUploadRequest
import com.ralsavex.module.media.store.base.MediaFile
import com.ralsavex.module.media.store.base.utils.ImageUriUtils
import com.ralsavex.module.media.store.picker.MediaHandler
import com.ralsavex.module.media.store.picker.MediaPickResult
import com.ralsavex.module.media.store.web_ability.file_converter.FileConverter
import com.ralsavex.module.media.upload.base.UploadException
import com.ralsavex.module.media.upload.base.UploadProgressListener
import com.ralsavex.module.media.upload.base.UploadRequest
import com.ralsavex.module.media.upload.base.UploadResult
import com.ralsavex.module.media.upload.base.UploadResultListener
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * WebAbilityPreUploader——JS SDK chooseMedia 流程的预上传 handler。
 *
 * [handle] 入队后延迟 3s，依次执行文件转换链、写入 [PreUploadStore]，再发起上传；
 * 延迟期间 [cancelPending] 可取消对应任务，[cancelAll] 取消全部任务并清理本次请求的 store。
 *
 * @param jsRequestId 本次请求的 Id（PreUploadStore 的 key 前缀）
 * @param fileConverters 上传前依次执行的文件转换链，单个转换器失败时沿用上一步结果
 */
class WebAbilityPreUploader(
    private val context: Context,
    private val jsRequestId: String,
    private val fileConverters: List<FileConverter>,
    private val maxBoundary: Int?,
    private val needCompress: Boolean?,
    private val maxSizeWithoutCompressMB: Int?,
    private val forceHeicToJpeg: Boolean,
    private val jsSource: String?,
) : MediaHandler {

    /** handler 自己持有协程作用域，cancelAll 调用时与 store 一起销毁 */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * 延迟中任务的 Job 映射，key 是 uri.toString()。
     */
    private val pendingJobs = ConcurrentHashMap<String, Job>()

    /** 已过延迟、尚未写入 store 的 key，key 是 uri.toString() */
    private val convertingKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * Returns as soon as the job is scheduled; the work runs later on the IO scope, and its only
     * output is what it writes into PreUploadStore.
     */
    override fun handle(context: Context, mediaFile: MediaFile) {
        val key = mediaFile.uri.toString()
        // A URI already waiting out its delay, being converted, or already present in the store for
        // this request, is skipped, so each key is converted and uploaded at most once per request.
        if (pendingJobs.containsKey(key) || convertingKeys.contains(key) ||
            PreUploadStore.containsEntry(jsRequestId, key)
        ) {
            Timber.i("[PreUp.enqueue.skip] key=$key reason=alreadyPendingOrExists")
            return
        }
        val enqueueAt = System.currentTimeMillis()
        Timber.i("[PreUp.enqueue] key=$key uri=${mediaFile.uri} fromCamera=${mediaFile.fromCamera}")
        val job = scope.launch {
            try {
                delay(PRE_UPLOAD_DELAY_MS)
                // The key joins convertingKeys before it leaves pendingJobs, so handle's duplicate
                // check never finds the key missing from both sets.
                convertingKeys.add(key)
                // delay 通过说明链路未被 cancelPending cancel，移出防重集合避免 cancelPending 误命中已完成的 job
                pendingJobs.remove(key)
                Timber.i("[PreUp.delayPassed] key=$key waitedMs=${System.currentTimeMillis() - enqueueAt}")
                convertAndUpload(mediaFile, key)
            } catch (e: Exception) {
                pendingJobs.remove(key)
                Timber.w("[PreUp.delayAborted] key=$key msg=${e.message}")
            } finally {
                // Once convertAndUpload returns, any store entry it created takes over duplicate
                // detection; if path resolution failed, no entry exists, so the same URI can be
                // handled again.
                convertingKeys.remove(key)
            }
        }
        // Stored under its key so that cancelPending can cancel the job while the coroutine is
        // still inside delay.
        pendingJobs[key] = job
    }

    /**
     * Returns true only while the key is still in its delay; after the delay the coroutine has
     * already removed the key, so this returns false and conversion and upload go on.
     */
    override fun cancelPending(uri: Uri): Boolean {
        val key = uri.toString()
        val pending = pendingJobs.remove(key)
        if (pending == null) {
            Timber.i("[PreUp.cancelPending.notFound] key=$key")
            return false
        }
        pending.cancel()
        Timber.i("[PreUp.cancelPending.done] key=$key")
        return true
    }

    /**
     * The scope is never recreated, so coroutines launched by later handle calls on this instance
     * are cancelled at once.
     */
    override fun cancelAll() {
        Timber.i("[PreUp.cancelAll] jsRequestId=$jsRequestId pending=${pendingJobs.size}")
        // The pending map is cleared first so cancelPending finds nothing while the scope is being
        // cancelled. The store is cleared last.
        pendingJobs.clear()
        // 取消作用域内的所有任务
        scope.cancel()
        // Runs after the scope is cancelled and drops whatever the store holds for this
        // jsRequestId.
        PreUploadStore.removeRequest(jsRequestId)
    }

    /**
     * 依次执行转换链，单个转换器抛异常时保留上一步的结果继续。
     */
    private suspend fun convertFile(item: MediaPickResult.PickedFile): MediaPickResult.PickedFile {
        // With an empty chain, the input object itself is returned.
        if (fileConverters.isEmpty()) {
            return item
        }
        var current = item
        for (converter in fileConverters) {
            // Each converter receives the previous step's output; with converters A then B, if A
            // throws, B receives the unconverted item and the result is B's output.
            current = runCatching { converter.convert(current) }.getOrElse { current }
        }
        return current
    }

    /**
     * 执行预上传主流程：解析原始路径、执行转换链、写入 store，然后发起上传。
     */
    private suspend fun convertAndUpload(file: MediaFile, key: String) {
        // A null or empty path ends the flow here, before any store entry is written.
        val originalPath = ImageUriUtils.getRealPathFromUri(context.contentResolver, file.uri)
        if (originalPath.isNullOrEmpty()) {
            Timber.w("[PreUp.resolveFailed] key=$key uri=${file.uri}")
            return
        }
        Timber.i("[PreUp.start] key=$key originalPath=${originalPath.substringAfterLast('/')}")

        // Input to the converter chain: the resolved path plus the MediaFile's size, camera flag
        // and creation time.
        val localItem: MediaPickResult.PickedFile = MediaPickResult.PickedImage(
            originalPath,
            0,
            0,
            file.sizeInBytes,
            file.fromCamera,
            file.createTime
        )
        val convertStart = System.currentTimeMillis()
        // A second fallback: convertFile already absorbs per-converter failures, and anything else
        // thrown here falls back to the unconverted item.
        val converted = runCatching { convertFile(localItem) }.getOrElse { e ->
            Timber.w("[PreUp.convert.fail] key=$key msg=${e.message}")
            localItem
        }
        // 转换结果不是本地文件或没有路径时，沿用原始路径
        val convertedPath = converted.filePath.ifEmpty { originalPath }
        Timber.i(
            "[PreUp.convert.done] key=$key cost=${System.currentTimeMillis() - convertStart}ms " +
                "convertedPath=${convertedPath.substringAfterLast('/')}"
        )

        // The entry and both paths are written before the upload starts, so from here on handle's
        // containsEntry check reports this key, and the result listener completes an entry that
        // already holds both paths.
        PreUploadStore.getOrCreateEntry(jsRequestId, key, file.uri)
        PreUploadStore.setOriginalFilePath(jsRequestId, key, originalPath)
        PreUploadStore.setConvertedFilePath(jsRequestId, key, convertedPath)

        Timber.i("[PreUp.repoPut] key=$key state=Uploading")

        // The converted file is the one uploaded; maxBoundary stays null when it was not given.
        val uploadRequest = ImageUploadRequest(
            context,
            "jssdk_chooseMedia_preupload",
            File(convertedPath),
            maxBoundary?.toFloat()
        ).apply {
            // Each constructor option goes unchanged to the setter shown, null values included.
            this.setWatermarked(needCompress)
            this.setQuality(maxSizeWithoutCompressMB)
            this.setCaption(jsSource)
            this.setLossless(forceHeicToJpeg)
        }

        val uploadStartTime = System.currentTimeMillis()
        Timber.i("[PreUp.uploadStart] key=$key")
        // Progress is ignored; the result listener gets the start time for its cost log, this
        // uploader for jsRequestId, and the MediaFile for its camera flag.
        ImageUploadLauncher.launch(
            uploadRequest,
            NoOpProgressListener,
            PreUploadResultListener(uploadStartTime, key, this, file)
        )
    }

    /**
     * 无进度回调的空实现
     */
    private object NoOpProgressListener : UploadProgressListener {
        override fun onProgress(progress: Double) {
            // 预上传不关心上传进度
        }
    }

    /**
     * 上传结果监听，把成功 / 失败 反写到 [PreUploadStore]
     */
    private class PreUploadResultListener(
        private val startTime: Long,
        private val key: String,
        private val uploader: WebAbilityPreUploader,
        private val mediaFile: MediaFile,
    ) : UploadResultListener<ImageUploadRequest, ImageHashInfo> {
        override fun onUploadSuccess(request: ImageUploadRequest, result: ImageHashInfo) {
            handleUploadSuccess(request, result)
        }

        override fun onUploadFail(request: ImageUploadRequest, uploadException: UploadException) {
            handleUploadFailure(request, uploadException)
        }

        /**
         * Builds the Success payload from the result's url, md5, width, height and phash, plus
         * fromCamera, which comes from the picked file rather than the result.
         */
        private fun handleUploadSuccess(request: ImageUploadRequest, result: ImageHashInfo) {
            val cost = System.currentTimeMillis() - startTime
            Timber.i("[PreUp.uploadSuccess] key=$key cost=${cost}ms imageUrl=${result.url}")
            PreUploadStore.completeEntry(
                uploader.jsRequestId, key, PreUploadState.Success(
                    ImageUploadPayload(
                        result.url,
                        result.md5,
                        result.width,
                        result.height,
                        result.phash,
                        mediaFile.fromCamera
                    )
                )
            )
        }

        /**
         * The stored message is the exception's message, which may be null.
         */
        private fun handleUploadFailure(request: ImageUploadRequest, uploadException: UploadException) {
            val cost = System.currentTimeMillis() - startTime
            Timber.w("[PreUp.uploadFail] key=$key cost=${cost}ms msg=${uploadException.message}")
            // 失败态写回
            PreUploadStore.completeEntry(
                uploader.jsRequestId, key, PreUploadState.Failed(uploadException.message)
            )
        }
    }

    companion object {
        /**
         * 入队后延迟执行转换与上传的时长
         */
        private const val PRE_UPLOAD_DELAY_MS = 3000L
    }
}
