/*
 * Takes the result of a media pick made for one JS request, uploads the picked images and videos,
 * and reports each step to an EventCallback as a numbered event with a string map: 2 for progress,
 * 3 for success, 4 for failure and 5 for cancel. onFilesSelected resets the per-pick counters and
 * runs onResult on an IO coroutine scope. dispatchImageUpload can reuse an entry in PreUploadStore
 * before it falls back to startImageUpload, and startVideoUpload first rebuilds the MP4 file
 * before it uploads it. Each first-attempt completion raises doneCount, and comparing it with
 * batchCount gives isLastComplete. Failed items wait in failedUploads until a single retry, a
 * batch retry after a confirm dialog, or a failure report. releaseAll drops the callback, cancels
 * the scope and cancels every registered upload task.
 */
package com.ralsavex.module.media.store.web_ability

import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import androidx.annotation.RestrictTo
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import lego.client.Lego
import app.privacy.PrivacyManager
import app.image.compress.ImageHashInfo
import app.image.compress.ImageUploadLauncher
import app.image.compress.ImageUploadRequest
import app.upload.video.VideoUploadRequest
import app.upload.video.VideoUploadResult
import app.upload.video.VideoUploader
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.dortefen.log.Logger
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.module.media.store.picker.MediaHandler
import com.ralsavex.module.media.store.picker.MediaPickResult
import com.ralsavex.module.media.store.picker.MediaPickResult.PickedFile
import com.ralsavex.module.media.store.picker.MediaPickResult.PickedImage
import com.ralsavex.module.media.store.picker.MediaPickResult.PickedTemplateImage
import com.ralsavex.module.media.store.picker.MediaPickResult.PickedVideo
import com.ralsavex.module.media.store.picker.PickerConfig2
import com.ralsavex.module.media.store.picker.SelectionListener
import com.ralsavex.module.media.store.web_ability.file_converter.FileConverter
import com.ralsavex.module.media.upload.base.UploadException
import com.ralsavex.module.media.upload.base.UploadProgressListener
import com.ralsavex.module.media.upload.base.UploadResultListener
import com.ralsavex.module.media.upload.base.UploadTask
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import com.ralsavex.module.media.store.base.ImageFile
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Per-request upload handler. ratio becomes the image request's Float ratio. progressEnabled stops
 * progress events only when it is exactly false, so null still reports progress. isBatch holds
 * failures back for a single retry dialog instead of reporting each one. fileConverters are
 * applied in list order. A non-null mediaHandler turns on the pre-upload lookup in
 * dispatchImageUpload.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class MediaPickerCallbackAndUploadHandler @JvmOverloads constructor(
    internal val context: Context,
    internal val jsRequestId: String,
    private val ratio: Int?,
    internal val pickerConfig: PickerConfig2?,
    private val progressEnabled: Boolean?,
    private val watermarked: Boolean?,
    private val quality: Int?,
    private val isBatch: Boolean,
    private val fileConverters: List<FileConverter>,
    private val caption: String?,
    private val mediaHandler: MediaHandler?,
    private val isLossless: Boolean = false,
    private var eventCallback: EventCallback?
) : SelectionListener {

    /**
     * Receives the event code, a label that falls back to label(code) when the sender gives none,
     * and an optional parameter map built from UploadEntity.toMap plus extra keys.
     */
    fun interface EventCallback {
        fun onEvent(eventCode: Int, eventLabel: String, args: Map<String, Any>?)
    }

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the others. Coroutines run on
     * the IO dispatcher. releaseAll cancels this scope, so a launch made after release starts no
     * work.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Set to true under lock in releaseAll. addUploadTask reads it under the same lock, so a task
     * that registers after release is cancelled at once and is not left running.
     */
    private val cancelled = AtomicBoolean(false)
    private val lock = Any()
    /**
     * Guarded by lock. Tasks are only appended and never removed, so finished uploads stay in the
     * list until releaseAll cancels them all.
     */
    private val uploadTasks: MutableList<UploadTask<*, *>> by lazy { mutableListOf() }
    /**
     * Holds the time of the last progress event sent for each entity. The progress listeners use
     * it to send at most one event per 500 ms for each upload. The key depends on UploadEntity
     * equality.
     */
    private val uploadProgressCallbackTimestamp: ConcurrentHashMap<UploadEntity, Long> by lazy {
        ConcurrentHashMap<UploadEntity, Long>()
    }
    private var batchStartTime: Long = 0
    /**
     * Number of completions expected in the current round. Success and failure handlers compare it
     * with doneCount. retryFailedUploads resets it to the number of retried items.
     */
    internal var batchCount: Int = 0
    /**
     * Raised once per first-attempt completion: an upload success or failure, a pre-upload hit, or
     * an already-hosted template image. Reuploads never raise it, because their item was counted
     * on the first attempt.
     */
    private val doneCount = AtomicInteger(0)

    /**
     * The cancelled check and the add happen under one lock with releaseAll, so no task can slip
     * into the list after it has been cancelled and stay uncancelled.
     */
    private fun addUploadTask(task: UploadTask<*, *>) {
        synchronized(lock) {
            if (cancelled.get()) {
                task.cancel()
                return
            }
            uploadTasks.add(task)
        }
    }

    companion object {
        /**
         * Default label that notifyCallback uses when the caller passes a null label.
         */
        fun label(code: Int): String = when (code) {
            1 -> ""
            2 -> ""
            3 -> ""
            4 -> ""
            5 -> ""
            6 -> ""
            else -> ""
        }
    }

    /**
     * Sends cancel event 5 with no arguments and stops pending media handler work. Upload tasks
     * already running are left alone; only releaseAll cancels them.
     */
    override fun onCancel() {
        notifyCallback(5, null, null)
        mediaHandler?.cancelAll()
    }

    private class ConfirmDialogCallback(
        private val positiveAction: () -> Unit,
        private val negativeAction: () -> Unit
    ) : DialogCallbacks<Any>() {
        // The items are (positive, negative): 1001 is the first button, 1002 the second.
        override fun onEvent(event: DialogEvent) {
            // Each button closes the dialog before its action runs. Any other event code is
            // ignored, and the dialog stays open.
            when (event.code) {
                1001 -> {
                    event.close()
                    positiveAction()
                }
                1002 -> {
                    event.close()
                    negativeAction()
                }
            }
        }
    }

    /**
     * index is the file's position in the whole pick list when the file has no group, or its
     * position inside its group when it has one.
     */
    data class UploadIdentity(val index: Int, val groupId: String?)

    /**
     * Computed once, on first use. Brand and model are joined with a space after blank parts are
     * dropped, so brand "X" with a blank model gives "X". Any exception, including one from the
     * privacy manager, gives an empty string.
     */
    private val uploadDevice: String by lazy {
        runCatching {
            val info = PrivacyManager.getInstance().getInformation().getDeviceInfo()
            listOf(info.getBrand(), info.getModel())
                .filter { it.isNotBlank() }
                .joinToString(" ")
        }.getOrDefault("")
    }

    /**
     * Keeps everything startImageUpload or startVideoUpload needs to run a failed upload again.
     */
    internal sealed class PendingUpload {
        data class Image(
            val entity: UploadEntity,
            val image: PickedImage,
            val templateId: String?,
            val groupId: String?
        ) : PendingUpload()

        data class Video(val entity: UploadEntity, val video: PickedVideo) : PendingUpload()
    }

    /**
     * Failed items keyed by entity id. Failure listeners add to it, and retries remove from it.
     * onFilesSelected and retryFailedUploads clear it. A non-empty map forces isLastComplete to
     * "0" in batch mode.
     */
    private val failedUploads = mutableMapOf<String, PendingUpload>()

    /**
     * Start time of the first attempt for each entity id. Reuploads do not overwrite it.
     */
    private val singleStartTimes = ConcurrentHashMap<String, Long>()

    /**
     * Counts pre-upload lookups that found a finished result, a pending one, or nothing usable.
     * Reset on each new selection and read only by debugStats.
     */
    private val hitCount = AtomicInteger(0)
    private val awaitCount = AtomicInteger(0)
    private val missCount = AtomicInteger(0)
    private fun debugStats(): String =
        "" + (mediaHandler != null) + " hit=${hitCount.get()} await=${awaitCount.get()} miss=${missCount.get()}"

    /**
     * Example: files [A no group, B in g1, C in g1, D in g2] give (0,null), (0,g1), (1,g1),
     * (0,g2). A would get index 3 if it were in the fourth position, because ungrouped files use
     * the overall index.
     */
    internal fun buildIdentities(files: List<PickedFile>): List<UploadIdentity> {
        val counters = mutableMapOf<String, Int>()
        return files.mapIndexed { index, file ->
            val groupId = getGroupId(file)
            if (groupId.isNullOrEmpty()) {
                UploadIdentity(index, null)
            } else {
                val innerIndex = counters[groupId] ?: 0
                counters[groupId] = innerIndex + 1
                UploadIdentity(innerIndex, groupId)
            }
        }
    }

    /**
     * 通知回调
     */
    internal fun notifyCallback(code: Int, label: String?, args: Map<String, Any>?) {
        // Becomes a no-op once releaseAll has set eventCallback to null.
        eventCallback?.onEvent(code, label ?: Companion.label(code), args)
    }

    /**
     * Clears last pick's failures and lookup counters synchronously, before the background work
     * starts, so results from an earlier pick do not mix with this one.
     */
    override fun onFilesSelected(result: MediaPickResult) {
        failedUploads.clear()
        hitCount.set(0)
        awaitCount.set(0)
        missCount.set(0)
        val t0 = System.currentTimeMillis()
        "[Handler.onResult] enter, fileCount=${result.files?.size}"
        // The call returns at once, and processing runs on the IO scope.
        scope.launch {
            onResultInternal(result, t0)
        }
    }

    /**
     * Rebuilds the MP4 with mp4parser into a new file, so the moov box is written ahead of the
     * media data. Returns the new path, or null when the input is missing, the output is empty, or
     * any exception occurs. On null, updateVideoPath keeps the original file.
     */
    private fun moveMoovToFront(inputPath: String): String? {
        try {
            val inputFile = File(inputPath)
            if (!inputFile.exists()) {
                Logger.v("chooseMedia ->moveMoovToFront input file not exists: $inputPath")
                return null
            }

            // 2. 生成输出路径（添加固定后缀标记）
            var outputPath = inputPath.replace("", "_faststart.mp4").replace("", "_faststart.mp4")
            // If the derived name equals the input path, a suffix is added so that the rebuild
            // never writes over the file it is reading.
            if (outputPath == inputPath) {
                outputPath = "${inputPath}_faststart"
            }

            Logger.info("chooseMedia ->moveMoovToFront start, input=$inputPath, output=$outputPath")

            // 3. 读取并重构视频（moov移到mdat前）
            val mp4Movie = MovieCreator.build(inputPath)
            val builder = DefaultMp4Builder()
            val mp4File = builder.build(mp4Movie)

            // 4. 写入新标记文件
            val outputFile = File(outputPath)
            val channel = RandomAccessFile(outputFile, "").channel
            mp4File.writeContainer(channel)
            channel.close()

            // An empty output counts as a failure; the empty file is deleted and the caller keeps
            // the original file.
            if (outputFile.exists() && outputFile.length() > 0) {
                Logger.info("chooseMedia ->moveMoovToFront success, output size=${outputFile.length()}")
                return outputPath
            } else {
                Logger.v("chooseMedia ->moveMoovToFront output file invalid")
                outputFile.delete()
                return null
            }
        } catch (e: Exception) {
            Logger.v("chooseMedia ->moveMoovToFront error: ${e.message}")
            e.printStackTrace()
            return null
        }
    }

    private suspend fun onResultInternal(result: MediaPickResult, startTime: Long) {
        onResult(result, startTime)
    }

    /**
     * Builds the image request from the handler's options, launches it, and registers the task.
     * isReupload decides whether a result counts toward doneCount or is reported as a reupload.
     */
    private fun startImageUpload(
        entity: UploadEntity,
        image: PickedImage,
        isReupload: Boolean,
        templateId: String?,
        groupId: String?
    ) {
        if (!isReupload) {
            singleStartTimes[entity.id] = System.currentTimeMillis()
        }
        val uploadRequest = ImageUploadRequest(
            context, "jssdk_chooseMedia", File(image.filePath), ratio?.toFloat()
        )
        uploadRequest.setWatermarked(watermarked)
        uploadRequest.setQuality(quality)
        uploadRequest.setCaption(caption)
        uploadRequest.setLossless(isLossless)
        val task = ImageUploadLauncher.launch(
            uploadRequest,
            object : UploadProgressListener {
                override fun onProgress(progress: Double) {
                    // Only an explicit false turns progress events off.
                    if (progressEnabled == false) return
                    val now = System.currentTimeMillis()
                    val lastUpdate = uploadProgressCallbackTimestamp[entity] ?: 0L
                    // Throttle example: events are sent at t=1000 and t=1600, while t=1400 is
                    // dropped because 400 ≤ 500. The stored value starts at 0, so the first event
                    // is always sent.
                    if (now - lastUpdate <= 500) return
                    val params = entity.toMap()
                    params["progress"] = progress.toString()
                    if (!templateId.isNullOrEmpty()) params["templateId"] = templateId
                    if (!groupId.isNullOrEmpty()) params["groupId"] = groupId
                    if (isReupload) params["fromReupload"] = "1"
                    notifyCallback(2, null, params)
                    // The timestamp is stored after sending, so the next 500 ms window starts from
                    // this event.
                    uploadProgressCallbackTimestamp[entity] = System.currentTimeMillis()
                }

            },
            object : UploadResultListener<ImageUploadRequest, ImageHashInfo> {
                override fun onUploadFail(
                    request: ImageUploadRequest,
                    exception: UploadException
                ) {
                    val singleStart = singleStartTimes[entity.id] ?: batchStartTime

                    "" + entity.id +
                            " singleCost=${System.currentTimeMillis() - singleStart}ms" +
                            " sinceBatchStart=${System.currentTimeMillis() - batchStartTime}ms" +
                            " doneCount=${doneCount.get() + 1}/$batchCount" +
                            " msg=${exception.message}"

                    // The failure is recorded before doneCount is raised, so handleBatchCompletion
                    // sees it once the final item finishes.
                    failedUploads[entity.id] = PendingUpload.Image(
                        entity,
                        image,
                        templateId,
                        groupId
                    )
                    val params = entity.toMap()
                    if (!templateId.isNullOrEmpty()) params["templateId"] = templateId
                    if (!groupId.isNullOrEmpty()) params["groupId"] = groupId
                    // A reupload failure is reported directly and leaves doneCount alone, because
                    // the first attempt already counted.
                    if (isReupload) {
                        params["fromReupload"] = "1"
                        notifyCallback(4, null, params)
                    } else {
                        val isLastComplete = doneCount.incrementAndGet() == batchCount
                        // In batch mode no per-item failure event is sent here. Failures are
                        // collected and handled by handleBatchCompletion through the retry dialog
                        // or notifyFailedUploads.
                        if (isBatch) {
                            handleBatchCompletion()
                        } else {
                            params["isLastComplete"] = if (isLastComplete) "1" else "0"
                            notifyCallback(4, null, params)
                        }
                    }
                }

                override fun onUploadSuccess(
                    request: ImageUploadRequest,
                    result: ImageHashInfo
                ) {
                    val singleStart = singleStartTimes[entity.id] ?: batchStartTime

                    "" + entity.id +
                            " singleCost=${System.currentTimeMillis() - singleStart}ms" +
                            " sinceBatchStart=${System.currentTimeMillis() - batchStartTime}ms" +
                            " doneCount=${doneCount.get() + 1}/$batchCount"
                    val params = entity.toMap()

                    params["imageUrl"] = result.url
                    params["fromMediaStore"] = if (image.isFromCamera) "0" else "1"
                    params["imageMD5"] = result.md5
                    params["width"] = result.width.toString()
                    params["height"] = result.height.toString()
                    params["phash"] = result.phash
                    if (!templateId.isNullOrEmpty()) params["templateId"] = templateId
                    if (!groupId.isNullOrEmpty()) params["groupId"] = groupId
                    // Adds capture time, image source and device to the success event.
                    fillCommonParams(params, image)
                    if (isReupload) {
                        params["fromReupload"] = "1"
                        notifyCallback(3, null, params)
                    } else {
                        val isLastComplete = doneCount.incrementAndGet() == batchCount
                        if (isLastComplete) {
                            "[Upload.batchDone] totalCost=${System.currentTimeMillis() - batchStartTime}ms count=$batchCount failed=${failedUploads.size} ${debugStats()}"
                        }
                        if (isBatch) {
                            // Example: batchCount 3 with two successes and one failure. When the
                            // last success raises doneCount to 3, failedUploads is not empty, so
                            // this sends "0" and the retry dialog follows.
                            params["isLastComplete"] =
                                if (isLastComplete && failedUploads.isEmpty()) "1" else "0"
                            notifyCallback(3, null, params)
                            handleBatchCompletion()
                        } else {
                            params["isLastComplete"] = if (isLastComplete) "1" else "0"
                            notifyCallback(3, null, params)
                        }
                    }
                }

            })
        addUploadTask(task)
    }


    /**
     * Acts only when every item in the round has finished and at least one failed. It counts the
     * failed images and videos for the message, then offers to retry them all or to report them as
     * failures. Each completion calls it, and the guard lets only the round's last completion open
     * the dialog.
     */
    private fun handleBatchCompletion() {
        if (doneCount.get() != batchCount || failedUploads.isEmpty()) return
        var imageCount = 0
        var videoCount = 0
        for (task in failedUploads.values) {
            when (task) {
                is PendingUpload.Image -> imageCount++
                is PendingUpload.Video -> videoCount++
            }
        }

        val failedMessage = buildString {
            if (imageCount > 0) append("$imageCount")
            if (videoCount > 0) {
                if (imageCount > 0) append("")
                append("$videoCount")
            }
            append("上传失败，是否重试？")
        }
        showConfirmDialog(
            "",
            failedMessage,
            "",
            "",
            positiveButtonAction = { retryFailedUploads() },
            negativeButtonAction = { notifyFailedUploads() })
    }


    /**
     * True when either side is under 720 and size is at most maxPixels, or 1200 without a config.
     * For example, 640×1280 with size 1000 and no config gives true.
     */
    internal fun isSmallImage(width: Int, height: Int, size: Int): Boolean {
        return (width < 720 || height < 720) && size <= (pickerConfig?.maxPixels ?: 1200)
    }

    /**
     * Each converter receives the previous converter's output. A converter that throws leaves the
     * previous result in place, so the chain never fails.
     */
    internal suspend fun convertFileIfNeeded(element: PickedFile): PickedFile {
        if (fileConverters.isEmpty()) return element
        var result = element
        for (converter in fileConverters) {
            result = runCatching { converter.convert(result) }.getOrElse { result }
        }
        return result
    }

    /**
     * True if any test holds: both sides non-positive, a negative duration, or size at most
     * maxPixels (1200 by default). For example, width 0 and height 0 skip compression whatever the
     * size.
     */
    internal fun shouldSkipCompress(width: Int, height: Int, size: Int, duration: Long): Boolean {
        val isSmallImage = width <= 0 && height <= 0
        val isShortVideo = duration < 0
        val isSmallSize = size <= (pickerConfig?.maxPixels ?: 1200)
        return isSmallImage || isShortVideo || isSmallSize
    }

    /**
     * Without a mediaHandler the image is uploaded directly. Otherwise the original file's path is
     * looked up in PreUploadStore for this jsRequestId. The lookup is skipped when there is no
     * path.
     */
    internal fun dispatchImageUpload(
        entity: UploadEntity,
        image: PickedImage,
        originalImage: PickedImage?,
        templateId: String?,
        groupId: String?
    ) {
        if (mediaHandler == null) {
            startImageUpload(entity, image, false, templateId, groupId)
            return
        }

        val originalPath = originalImage?.filePath
        val cachedEntry = if (!originalPath.isNullOrEmpty()) {
            PreUploadStore.findByFilePath(jsRequestId, originalPath)
        } else {
            null
        }
        if (cachedEntry == null) {
            // On a miss, the original file is passed to mediaHandler as a JPEG ImageFile, and the
            // picked image is also uploaded now, so the item's result does not wait on the
            // handler.
            if (originalPath != null) {
                File(originalPath).let { mediaHandler.handle(context, ImageFile("image/jpeg", Uri.fromFile(it), it.length(), it.lastModified(), false)) }
            }
            missCount.incrementAndGet()
            "[PreUp.onResult.miss] file=${image.filePath.substringAfterLast('/')}"
            startImageUpload(entity, image, false, templateId, groupId)
            return
        }
        when (val state = cachedEntry.state) {
            is PreUploadState.Success -> {
                hitCount.incrementAndGet()
                "[PreUp.onResult.hit] key=${cachedEntry.key}"
                // A pre-upload that already succeeded is reported at once, with no new network
                // upload.
                completePreUpload(entity, image, templateId, groupId, state.payload)
            }

            is PreUploadState.Failed -> {
                missCount.incrementAndGet()
                "[PreUp.onResult.miss.failed] key=${cachedEntry.key} msg=${state.msg}"
                startImageUpload(entity, image, false, templateId, groupId)
            }

            PreUploadState.Pending -> {
                awaitCount.incrementAndGet()
                "[PreUp.onResult.await] key=${cachedEntry.key}"
                // While the pre-upload is still pending, a fresh upload starts on the IO scope
                // instead of using that entry.
                scope.launch {
                    startImageUpload(entity, image, false, templateId, groupId)
                }
            }
        }
    }

    /**
     * Builds the same success event as onUploadSuccess, taking its values from the pre-upload
     * payload. A null phash becomes an empty string. The item counts toward doneCount like a first
     * attempt.
     */
    private fun completePreUpload(
        entity: UploadEntity,
        image: PickedImage,
        templateId: String?,
        groupId: String?,
        payload: ImageUploadPayload
    ) {
        val params = entity.toMap()
        params["imageUrl"] = payload.imageUrl
        params["fromMediaStore"] = if (image.isFromCamera) "0" else "1"
        params["imageMD5"] = payload.md5
        params["width"] = payload.width.toString()
        params["height"] = payload.height.toString()
        params["phash"] = payload.phash ?: ""
        if (!templateId.isNullOrEmpty()) params["templateId"] = templateId
        if (!groupId.isNullOrEmpty()) params["groupId"] = groupId
        fillCommonParams(params, image)
        val isLastComplete = doneCount.incrementAndGet() == batchCount
        if (isLastComplete) {
            "[Upload.batchDone] (preUpload) totalCost=${System.currentTimeMillis() - batchStartTime}ms count=$batchCount failed=${failedUploads.size} ${debugStats()}"
        }
        if (isBatch) {
            params["isLastComplete"] = if (isLastComplete && failedUploads.isEmpty()) "1" else "0"
            notifyCallback(3, null, params)
            handleBatchCompletion()
        } else {
            params["isLastComplete"] = if (isLastComplete) "1" else "0"
            notifyCallback(3, null, params)
        }
    }

    /**
     * A template image that already has realImg is already hosted, so a success event is sent
     * without uploading. Otherwise its inner image goes through dispatchImageUpload. If there is
     * no inner image, the method returns and sends no event.
     */
    internal fun handlePickedImage(
        entity: UploadEntity,
        image: PickedTemplateImage,
        originalImage: PickedTemplateImage?,
        groupId: String?,
    ) {
        if (!image.realImg.isNullOrEmpty()) {
            val params = entity.toMap()
            params["imageUrl"] = image.realImg ?: ""
            params[""] = image.md5 ?: ""
            params["fromMediaStore"] = if (image.isFromCamera) "0" else "1"
            fillTemplateParams(params, image, groupId)
            fillCommonParams(params, image)
            val isLastComplete = doneCount.incrementAndGet() == batchCount
            if (isBatch) {
                params["isLastComplete"] =
                    if (isLastComplete && failedUploads.isEmpty()) "1" else "0"
                notifyCallback(3, null, params)
                handleBatchCompletion()
            } else {
                params["isLastComplete"] = if (isLastComplete) "1" else "0"
                notifyCallback(3, null, params)
            }
        } else {
            val innerImage = image.image ?: return
            dispatchImageUpload(
                entity,
                innerImage,
                originalImage?.image,
                image.templateId,
                groupId,
            )
        }
    }

    /**
     * The MP4 rebuild runs on the caller's thread before the upload. The request uses the rebuilt
     * file, but the listener receives the original video, so a retry starts from the original path
     * and rebuilds it again.
     */
    internal fun startVideoUpload(entity: UploadEntity, video: PickedVideo, isReupload: Boolean) {
        val updatedVideo = updateVideoPath(video)
        val videoFile = File(updatedVideo.videoFilePath)
        val coverFile = File(updatedVideo.coverFilePath)
        val uploadRequest = VideoUploadRequest(context, "jssdk_chooseMedia", videoFile, coverFile)
        val task = VideoUploader.startUpload(
            uploadRequest,
            object : UploadProgressListener {
                override fun onProgress(progress: Double) {
                    if (progressEnabled == false) return
                    val now = System.currentTimeMillis()
                    val lastUpdate = uploadProgressCallbackTimestamp[entity] ?: 0L
                    if (now - lastUpdate <= 500) return
                    val params = entity.toMap()
                    params["progress"] = progress.toString()
                    if (isReupload) params["fromReupload"] = "1"
                    notifyCallback(2, null, params)
                    uploadProgressCallbackTimestamp[entity] = System.currentTimeMillis()
                }
            },
            VideoUploadListener(entity, this, video, videoFile, isReupload)
        )
        addUploadTask(task)
    }

    private fun updateVideoPath(video: PickedVideo): PickedVideo {
        val newInputPath = moveMoovToFront(video.videoFilePath)
        if (newInputPath != null && newInputPath != video.videoFilePath) {
            // If the rebuilt file has gone missing, the size falls back to the original video's
            // size. The other metadata is copied unchanged.
            val newSize = File(newInputPath).let { if (it.exists()) it.length() else video.sizeInBytes }
            return PickedVideo(
                newInputPath,
                video.coverFilePath,
                video.duration,
                video.width,
                video.height,
                newSize,
                video.isFromCamera,
                video.createTime
            )
        }
        return video
    }

    /**
     * Removes the entry first and returns false when the id has no stored failure. With isReupload
     * set, a zero-progress event is sent first. The restart always runs as a reupload, so it never
     * changes doneCount or batchCount.
     */
    fun retryOnceFailedUpload(id: String, isReupload: Boolean): Boolean {
        Logger.info("MediaPickerCallbackAndUploadHandler - retryOnceFailedUpload -> id=$id")
        val pending = failedUploads.remove(id) ?: return false
        when (pending) {
            is PendingUpload.Image -> {
                Logger.info("MediaPickerCallbackAndUploadHandler - retryOnceFailedUpload -> Found image task ${pending.image.filePath}")
                if (isReupload) {
                    val params = pending.entity.toMap()
                    params["progress"] = "0"
                    params["fromReupload"] = "1"
                    if (!pending.templateId.isNullOrEmpty()) params["templateId"] =
                        pending.templateId
                    if (!pending.groupId.isNullOrEmpty()) params["groupId"] = pending.groupId
                    notifyCallback(2, null, params)
                }
                startImageUpload(
                    pending.entity,
                    pending.image,
                    true,
                    pending.templateId,
                    pending.groupId
                )
            }

            is PendingUpload.Video -> {
                Logger.info("MediaPickerCallbackAndUploadHandler - retryOnceFailedUpload -> Found video task ${pending.video.videoFilePath}")
                if (isReupload) {
                    val params = pending.entity.toMap()
                    params["progress"] = "0"
                    params["fromReupload"] = "1"
                    notifyCallback(2, null, params)
                }
                startVideoUpload(pending.entity, pending.video, true)
            }
        }
        return true
    }

    /**
     * Sends one failure event for each stored failure. The last one is marked through
     * isLastComplete. failedUploads is not cleared here.
     */
    private fun notifyFailedUploads() {
        val allTask = failedUploads.values
        val total = allTask.size
        var selected = 0
        for (task in allTask) {
            when (task) {
                is PendingUpload.Image -> {
                    selected++
                    val isEnd = selected == total
                    val params = task.entity.toMap()
                    params["isLastComplete"] = if (isEnd) "" else ""
                    notifyCallback(4, null, params)
                }

                is PendingUpload.Video -> {
                    selected++
                    val isEnd = selected == total
                    val params = task.entity.toMap()
                    params["isLastComplete"] = if (isEnd) "" else ""
                    notifyCallback(4, null, params)
                }
            }
        }
    }

    /**
     * First tries the dialog builder. Any throwable, including show returning null because there
     * is no FragmentActivity, falls through to a standard AlertDialog. That dialog cannot be
     * cancelled, so one of the two actions always runs.
     */
    private fun showConfirmDialog(
        title: String,
        message: String,
        positiveBtnText: String,
        negativeBtnText: String,
        positiveButtonAction: () -> Unit,
        negativeButtonAction: () -> Unit
    ) {
        try {
            Class.forName("")
            val dialogParam = DialogBuilder.create()
                .setTag("titleContentLeftHighlightAndRightTwoBtnType")
                .setConfig(
                    DialogParams<Any>()
                        .setTitle(title)
                        .setContent(message)
                        .setItems(arrayOf(positiveBtnText, negativeBtnText))
                )
                .setSettings(DialogLayoutConfig().setGravity(0))
                .setCallbacks(ConfirmDialogCallback(positiveButtonAction, negativeButtonAction))
            // The fragment manager is null unless context is a FragmentActivity.
            val fm = (context as? FragmentActivity)?.supportFragmentManager
            dialogParam.show(fm) ?: throw RuntimeException()
            return
        } catch (e: Throwable) {
        }

        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveBtnText) { dialog, which ->
                onPositiveClick(positiveButtonAction, dialog, which)
            }
            .setNegativeButton(negativeBtnText) { dialog, which ->
                onNegativeClick(negativeButtonAction, dialog, which)
            }
            .setCancelable(false)
            .show()
    }

    private fun onPositiveClick(
        positiveButtonAction: () -> Unit, dialog: DialogInterface?, which: Int
    ) {
        // The click is recorded for tracking before the action runs.
        AutoTrackClick.autoTrackDialogOnClick(dialog, which)
        positiveButtonAction()
    }

    private fun onNegativeClick(
        negativeButtonAction: () -> Unit, dialog: DialogInterface?, which: Int
    ) {
        AutoTrackClick.autoTrackDialogOnClick(dialog, which)
        negativeButtonAction()
    }

    /**
     * Takes a snapshot of the failures by type, then clears them and starts a new round. doneCount
     * and batchCount are reset to the retried count. For example, two images and one video give
     * batchCount 3. The items restart as first attempts, so batch completion and the dialog can
     * happen again for this round.
     */
    private fun retryFailedUploads() {

        val imageTasks = mutableListOf<PendingUpload.Image>()
        val videoTasks = mutableListOf<PendingUpload.Video>()
        for (task in failedUploads.values) {
            when (task) {
                is PendingUpload.Image -> imageTasks.add(task)
                is PendingUpload.Video -> videoTasks.add(task)
            }
        }
        failedUploads.clear()
        doneCount.set(0)
        val totalTasks = imageTasks.size + videoTasks.size
        batchCount = totalTasks
        for (task in imageTasks) {
            startImageUpload(
                task.entity, task.image, false, task.templateId, task.groupId
            )
        }
        for (task in videoTasks) {
            startVideoUpload(task.entity, task.video, false)
        }
    }

    /**
     * 将模板图片的 templateId / groupId 附加到事件参数 Map 中。
     */
    private fun fillTemplateParams(params: MutableMap<String, String>, file: PickedFile?, groupId: String?) {
        // Adds nothing unless the file is a template image. A template image gets templateId when
        // it is non-empty and groupId when the given groupId is non-empty.
        if (file is PickedTemplateImage) {
            if (file.templateId.isNotEmpty()) params["templateId"] = file.templateId
            if (!groupId.isNullOrEmpty()) params["groupId"] = groupId
        }
    }

    /**
     * An empty groupId becomes null, so buildIdentities treats the file as ungrouped.
     */
    private fun getGroupId(file: PickedFile): String? {
        return when {
            file is PickedTemplateImage -> {
                val groupId = file.groupId
                if (groupId != null && groupId.length > 0) {
                    return groupId
                } else {
                    return null
                }
            }
            else -> null
        }
    }

    /**
     * 填充图片来源，拍照/相册
     */
    internal fun fillCommonParams(params: MutableMap<String, String>, file: PickedFile?) {
        // Capture time comes from the inner image, then from the file, else 0, and any
        // non-positive value is written as "0". Videos have no image here, so their imageSource is
        // "unknown".
        val image = when (file) {
            is PickedImage -> file
            is PickedTemplateImage -> file.image
            else -> null
        }
        val captureTime = image?.createTime ?: file?.createTime ?: 0L
        params["captureTime"] = if (captureTime > 0) captureTime.toString() else "0"
        params["imageSource"] = when {
            image == null -> "unknown"
            image.isFromCamera -> "camera"
            else -> "album"
        }
        params["uploadDevice"] = uploadDevice
    }

    /**
     * The callback is cleared first so that no events go out during teardown. The flag is set and
     * the tasks are cancelled inside the lock, so any addUploadTask call that runs after this
     * cancels its own task.
     */
    fun releaseAll() {
        this.eventCallback = null
        scope.cancel()
        synchronized(lock) {
            cancelled.set(true)
            val iterator = uploadTasks.iterator()
            while (iterator.hasNext()) {
                iterator.next().cancel()
            }
        }
        mediaHandler?.cancelAll()
    }


    /**
     * showPreview acts as the need-compress flag and spanCount as a threshold in MB. For example,
     * spanCount 50 means 52,428,800 bytes or more. A large camera video uploads on the calling
     * thread, and a large album video uploads on the IO scope. Every other video logs a
     * willCompress event and then uploads on the calling thread.
     */
    internal fun compressIfNeed(entity: UploadEntity, video: PickedVideo) {
        Logger.info("chooseMedia ->compressIfNeed needCompress=${pickerConfig?.showPreview}, minCompressSize=${pickerConfig?.spanCount}MB, fromCamera=${video.isFromCamera}")
        if (pickerConfig != null && pickerConfig.showPreview && video.sizeInBytes >= pickerConfig.spanCount * 1024 * 1024) {
            if (video.isFromCamera) {
                startVideoUpload(entity, video, false)
                return
            }
            scope.launch {
                startVideoUpload(entity, video, false)
            }
            return
        }
        val linkMap = mapOf(
            "needCompress" to if (pickerConfig != null && pickerConfig.showPreview) "1" else "0",
            "bitrate" to (pickerConfig?.maxPixels?.toString() ?: "null"),
            "width" to video.width.toString(),
            "height" to video.height.toString(),
            "duration" to video.duration.toString(),
            "size" to video.sizeInBytes.toString()
        )
        reportEvent(
            "CDNVideoUpload", "willCompress", "video", linkMap
        )
        startVideoUpload(entity, video, false)
    }

    /**
     * Writes through the logging client when one exists. Exceptions are caught and printed, so
     * reporting never stops the upload flow.
     */
    fun reportEvent(pageType: String?, actionType: String?, cate: String, linkMap: Map<String, String>?) {
        try {
            Lego.getClient()?.writeLog(pageType, actionType, cate, linkMap?.toMap())
        } catch (e: Exception) {
            "lego: error ${e.message}"
            e.printStackTrace()
        }

    }

    /**
     * Video version of the image result listener. It writes into the handler's failure map and
     * counters, so it follows the same reupload, batch and isLastComplete rules.
     */
    private class VideoUploadListener(
        val entity: UploadEntity,
        val handler: MediaPickerCallbackAndUploadHandler,
        val video: PickedVideo,
        val videoFile: File,
        val isReupload: Boolean
    ) : UploadResultListener<VideoUploadRequest, VideoUploadResult> {

        override fun onUploadFail(request: VideoUploadRequest, exception: UploadException) {
            handler.failedUploads[entity.id] = PendingUpload.Video(entity, video)
            val params = entity.toMap()
            if (isReupload) {
                params["fromReupload"] = "1"
                handler.notifyCallback(4, null, params)
            } else {
                // The failure is stored before doneCount is raised, so the batch check on the last
                // item includes it.
                val isLastComplete = handler.doneCount.incrementAndGet() == handler.batchCount
                if (handler.isBatch) {
                    handler.handleBatchCompletion()
                } else {
                    params["isLastComplete"] = if (isLastComplete) "1" else "0"
                    handler.notifyCallback(4, null, params)
                }
            }
        }

        override fun onUploadSuccess(request: VideoUploadRequest, result: VideoUploadResult) {
            val params = entity.toMap()
            params["videoUrl"] = result.videoUrl
            params["poster"] = result.coverUrl
            params["fromMediaStore"] = if (video.isFromCamera) "0" else "1"
            // Passing the video makes imageSource "unknown", while captureTime comes from the
            // video's createTime.
            handler.fillCommonParams(params, video)
            if (isReupload) {
                params["fromReupload"] = "1"
                handler.notifyCallback(3, null, params)
            } else {
                val isLastComplete = handler.doneCount.incrementAndGet() == handler.batchCount
                if (handler.isBatch) {
                    params["isLastComplete"] =
                        if (isLastComplete && handler.failedUploads.isEmpty()) "1" else "0"
                    handler.notifyCallback(3, null, params)
                    handler.handleBatchCompletion()
                } else {
                    params["isLastComplete"] = if (isLastComplete) "1" else "0"
                    handler.notifyCallback(3, null, params)
                }
            }
        }
    }

    /**
     * Links a picked file's upload entity with its thumbnail, the original file before conversion,
     * and its position from buildIdentities.
     */
    internal data class UploadItem(
        val entity: UploadEntity,
        val thumbnailBase64: String,
        val originalFile: PickedFile,
        val identity: UploadIdentity
    )
}
