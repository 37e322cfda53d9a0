package com.ralsavex.module.media.store.picker.business.videocapture.view

/**
 * <p>录制回调</p>
 */
interface CaptureCallback {

    /**
     * 录制状态
     *
     * @return 是否正在录制
     */
    val isRecording: Boolean

    /**
     * 开始录制
     *
     * @return 是否立即开始录制
     */
    fun onStartRecord(): Boolean
}
