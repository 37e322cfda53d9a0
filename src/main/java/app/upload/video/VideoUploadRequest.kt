/*
 * Carries the video file, an optional cover that may be filled in later, and the video MD5 set
 * during upload.
 */
package app.upload.video

import android.content.Context
import com.ralsavex.module.media.upload.base.UploadRequest
import java.io.File

/**
 * 视频上传请求
 */
class VideoUploadRequest(
        context: Context,
        uploadScene: String,
        val videoFile: File,
        var coverFile: File?
) : UploadRequest(context, uploadScene, videoFile) {

    var videoMd5 = ""
        set(value) {
            field = value
        }

}
