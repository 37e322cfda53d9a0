package com.ralsavex.module.media.store.picker.common.camera

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException

/**
 * 拍照事件监听
 *
 */
interface ImageCaptureListener {

    /**
     * 拍照成功
     */
    fun onImageSaved(output: ImageCapture.OutputFileResults)

    /**
     * 拍照失败
     */
    fun onError(exc: ImageCaptureException)
}
