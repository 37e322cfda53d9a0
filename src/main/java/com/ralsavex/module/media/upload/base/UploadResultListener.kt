package com.ralsavex.module.media.upload.base

/**
 * 上传结果监听
 */
interface UploadResultListener<T : UploadRequest, R : UploadResult> {
    /**
     * 上传成功
     */
    fun onUploadSuccess(request: T, uploadResult: R)

    /**
     * 上传失败
     */
    fun onUploadFail(request: T, exception: UploadException)
}
