package com.ralsavex.module.media.upload.base

/**
 * 上传进度监听者
 */
fun interface UploadProgressListener {
    /**
     * 上传进度回调
     *
     * @param percent 上传百分比
     */
    fun onProgress(percent: Double)
}
