/*
 * Creates a VideoUploadTask for a request, attaches any non-null listeners before starting it so
 * no event is missed, and returns the started task so the caller can cancel it.
 */
package app.upload.video

import com.ralsavex.module.media.upload.base.UploadProgressListener
import com.ralsavex.module.media.upload.base.UploadResultListener

/**
 * 视频上传入口
 */
object VideoUploader {

    var extraInfo: String? = null

    @JvmStatic
    fun startUpload(request: VideoUploadRequest, progressListener: UploadProgressListener?,
                    resultListener: UploadResultListener<VideoUploadRequest, VideoUploadResult>?): VideoUploadTask {
        val task = VideoUploadTask(request)
        progressListener?.let { task.addUploadProgressListener(it) }
        resultListener?.let { task.addUploadResultListener(it) }
        task.start()
        return task
    }

}
