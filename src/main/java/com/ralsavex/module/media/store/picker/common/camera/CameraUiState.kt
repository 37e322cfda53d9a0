/*
 * Callbacks the camera controller uses to report taps and camera state and to store torch state.
 */
package com.ralsavex.module.media.store.picker.common.camera

import android.view.MotionEvent
import androidx.camera.core.CameraState

interface CameraUiState {
    fun onTap(motionEvent: MotionEvent)
    fun onCameraStateChanged(state: CameraState)
    fun isTorchOn(): Boolean
    fun setTorchOn(torchOn: Boolean)
}
