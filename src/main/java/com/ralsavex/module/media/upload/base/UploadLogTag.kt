package com.ralsavex.module.media.upload.base

/**
 * 上传任务 Log Tag 格式化
 */
object UploadLogTag {

    /**
     * For example, "Image" gives "[MediaUpload-Image]".
     */
    fun formatTag(tag: String) = "[MediaUpload-$tag]"
}
