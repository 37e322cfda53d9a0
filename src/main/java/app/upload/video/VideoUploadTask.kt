/*
 * Uploads a video in two sequential stages, first a cover image (supplied or extracted from the
 * video) and then the video file, each through its own sub-task. run hashes the video,
 * uploadVideoCover starts the image task, and that task's success callback calls uploadVideoFile
 * with the cover hash info. The file task's success merges both into a VideoUploadResult. Overall
 * progress maps the cover to 0–0.4 and the file to 0.4–1.0. taskLock makes sub-task creation and
 * cancel exclusive, and every success or failure is reported with the timestamp taken in start.
 */
package app.upload.video

import android.os.Process
import android.os.SystemClock
import app.apm.ApmLog
import app.image.compress.ImageHashInfo
import app.image.compress.ImageUploadRequest
import app.image.compress.ImageUploadTask
import app.video.upload.media.UploadReporter
import app.video.upload.media.VideoCoverExtractor
import app.util2.UtilsRegistry
import com.dortefen.log.Logger
import com.ralsavex.module.media.upload.base.UploadException
import com.ralsavex.module.media.upload.base.UploadLogTag
import com.ralsavex.module.media.upload.base.UploadRequest
import com.ralsavex.module.media.upload.base.UploadResult
import com.ralsavex.module.media.upload.base.UploadResultListener
import com.ralsavex.module.media.upload.base.UploadTask
import com.ralsavex.module.media.upload.video.cos.CosUploadTask
import java.io.File

/**
 * 视频上传任务，包含视频文件上传，视频封面上传
 */
class VideoUploadTask(request: VideoUploadRequest) : UploadTask<VideoUploadRequest, VideoUploadResult>(request) {

    private val TAG = UploadLogTag.formatTag("Video")

    /**
     * Taken in start and passed with every success and failure report; it stays 0 if run is
     * reached without start.
     */
    private var uploadStartTimestamp = 0L

    /**
     * 视频封面上传Task
     */
    private var imageUploadTask: ImageUploadTask? = null

    /**
     * 视频文件上传Task
     */
    private var fileUploadTask: CosUploadTask? = null

    /**
     * Shared by cancel and both sub-task creation blocks, so a cancel either cancels an already
     * created sub-task or stops one from being created.
     */
    private val taskLock = Object()

    override fun start() {
        uploadStartTimestamp = SystemClock.elapsedRealtime()
        ApmLog.reportInfoParams("zzvideo",
                "uploadstart",
                "scene",
                request.uploadScene,
                "newupload", "1")
        super.start()
    }

    override fun run() {
        // Returns silently here, with no failure callback.
        if (isCanceled() || Thread.currentThread().isInterrupted) {
            Logger.v("$TAG ---> is canceled")
            return
        }
        // Lowers the current thread to background priority before hashing and uploading.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        val file: File = request.videoFile
        if (file.isFile && file.exists()) {
            val videoMd5 = UtilsRegistry.fileUtil.getFileMd5(file)
            // A null or empty MD5 fails with -10204, and no cover upload starts.
            if (videoMd5.isNullOrEmpty()) {
                onUploadFail(UploadException("-10204", "video md5 is null"))
                return
            } else {
                request.videoMd5 = videoMd5
            }
            // The video file upload only begins from the cover task's success callback.
            uploadVideoCover()
        } else {
            onUploadFail(UploadException("-10000", "video file not exist"))
        }
    }

    override fun cancel() {
        synchronized(taskLock) {
            // super.cancel runs inside the lock so the isCanceled checks in the creation blocks
            // see it; sub-tasks not yet created are null and skipped.
            super.cancel()
            imageUploadTask?.cancel()
            fileUploadTask?.cancel()
        }
    }

    /**
     * 上传视频封面
     */
    private fun uploadVideoCover() {
        var cover = request.coverFile
        if (cover == null) {
            // Extraction happens only when the caller supplied no cover.
            cover = VideoCoverExtractor.getVideoCover(request.context, request.videoFile)
        }
        if (cover != null && cover.isFile && cover.exists()) {
            // The extracted cover is stored back into the request.
            request.coverFile = cover
        } else {
            onUploadFail(UploadException("-10201", "视频封面图片上传失败:cover file not exist"))
            return
        }
        synchronized(taskLock) {
            // If cancelled, no sub-task is created and no callback fires.
            if (isCanceled()) return
            imageUploadTask = ImageUploadTask(ImageUploadRequest(request.context, request.uploadScene, cover!!))
        }
        // For example, cover progress 0.5 reports 0.2 overall.
        imageUploadTask?.addUploadProgressListener { progress ->
            // 视频文件图片上传占40%，视频文件占60%
            onUploadProgress(progress * 0.4)
        }
        imageUploadTask?.addUploadResultListener(object : UploadResultListener<ImageUploadRequest, ImageHashInfo> {
            override fun onUploadSuccess(request: ImageUploadRequest, result: ImageHashInfo) {
                // The cover hash info is carried into the final result.
                uploadVideoFile(result)
            }

            override fun onUploadFail(request: ImageUploadRequest, exception: UploadException) {
                // Cover failures are rewrapped as -10201 with the inner code and message appended.
                this@VideoUploadTask.onUploadFail(UploadException("-10201", "视频封面图片上传失败:${exception.code},${exception.message}"))
            }
        })
        imageUploadTask?.start()
    }

    /**
     * 上传视频文件
     */
    private fun uploadVideoFile(coverResult: ImageHashInfo) {
        synchronized(taskLock) {
            if (isCanceled()) return
            fileUploadTask = CosUploadTask(UploadRequest(request.context, request.uploadScene, request.videoFile))
        }
        // For example, file progress 0.5 reports 0.4 + 0.3 = 0.7 overall.
        fileUploadTask?.addUploadProgressListener { progress ->
            // 视频文件图片上传占40%，视频文件占60%
            onUploadProgress(0.4 + progress * 0.6)
        }
        fileUploadTask?.addUploadResultListener(object : UploadResultListener<UploadRequest, UploadResult> {
            override fun onUploadSuccess(request: UploadRequest, result: UploadResult) {
                // The outer request is needed here because the callback's own request parameter
                // shadows it.
                this@VideoUploadTask.onUploadSuccess(VideoUploadResult(result.url,
                        this@VideoUploadTask.request.videoMd5,
                        coverResult.url, coverResult.md5, coverResult.width, coverResult.height,
                        coverResult.phash, coverResult.originMd5, coverResult.originPHash,
                        coverResult.originWidth, coverResult.originHeight))
            }

            override fun onUploadFail(request: UploadRequest, exception: UploadException) {
                // File upload failures are passed on with their original code, unlike cover
                // failures.
                this@VideoUploadTask.onUploadFail(exception)
            }
        })
        fileUploadTask?.start()
    }

    override fun onUploadFail(exception: UploadException) {
        // Reporting happens before the base class notifies listeners.
        UploadReporter.reportUploadFail(request, uploadStartTimestamp, exception)
        super.onUploadFail(exception)
    }

    override fun onUploadSuccess(uploadResult: VideoUploadResult) {
        UploadReporter.reportUploadSuccess(request, uploadResult, uploadStartTimestamp)
        super.onUploadSuccess(uploadResult)
    }
}
