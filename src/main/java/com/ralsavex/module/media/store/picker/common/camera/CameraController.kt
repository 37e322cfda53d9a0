/*
 * Operations the picker uses to drive a camera: start, capture, torch, lens switch, readiness,
 * teardown.
 */
package com.ralsavex.module.media.store.picker.common.camera

import androidx.camera.core.ImageCapture

internal interface CameraController {
    fun takePicture(builder: ImageCapture.OutputFileOptions.Builder, captureResult: ImageCaptureListener)
    fun isReady(): Boolean
    fun toggleTorch()
    fun startCamera()
    fun onDestroy()
    fun switchCamera()
}
