/*
 * Pre-upload outcomes: Pending while work runs, Success carrying the payload, Failed with an
 * optional message.
 */
package com.ralsavex.module.media.store.web_ability

sealed class PreUploadState {
    object Pending : PreUploadState()

    data class Success(val payload: ImageUploadPayload) : PreUploadState()

    /**
     * 调用此种状态时，需附上失败原因msg
     */
    data class Failed(val msg: String?) : PreUploadState()
}
