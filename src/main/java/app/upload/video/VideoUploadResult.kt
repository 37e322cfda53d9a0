package app.upload.video

import com.ralsavex.module.media.upload.base.UploadResult

/**
 * 视频上传结果
 */
class VideoUploadResult(
    val videoUrl: String,
    val videoMd5: String,
    val coverUrl: String,
    val coverMd5: String,
    val coverWidth: Int,
    val coverHeight: Int,
    private val coverPHash: String,
    private val originCoverMd5: String,
    private val originCoverPHash: String,
    private val originCoverWidth: Int,
    private val originCoverHeight: Int
) : UploadResult(videoUrl)
