/*
 * Holds the device-bind status reply, where every field is nullable with a null default. Getters
 * derive the typed status and trimmed, non-null display text from the raw fields on each read,
 * without caching.
 */
package com.ralsavex.hunter.bussiness.devicebind.vo

import androidx.annotation.Keep

@Keep
data class DeviceBindStatusVo(
    val status: String? = null,
    val boundDeviceModel: String? = null,
    val switchableTime: String? = null,
    val popupTitle: String? = null,
    val popupContent: String? = null,
    val popupButton: String? = null,
    val failToast: String? = null,
    val lockMessage: String? = null,
) {

    /**
     * Converts the raw status on each access; how null or unknown strings map is left to
     * DeviceBindStatus.from.
     */
    val bindStatus: DeviceBindStatus
        get() = DeviceBindStatus.from(status)

    /**
     * The safe getters turn null into "" and strip surrounding whitespace.
     */
    val safeBoundDeviceModel: String
        get() = boundDeviceModel.orEmpty().trim()

    val safeSwitchableTime: String
        get() = switchableTime.orEmpty().trim()

    val safePopupTitle: String
        get() = popupTitle.orEmpty().trim()

    // Prefers the trimmed popup content; falls back to the lock message when it is missing or blank.
    val safeLockMessage: String
        get() = popupContent?.trim()?.takeIf { it.isNotEmpty() } ?: lockMessage.orEmpty().trim()

    val safePopupButton: String
        get() = popupButton.orEmpty().trim()

    val safeFailToast: String
        get() = failToast.orEmpty().trim()

    companion object {
        @JvmStatic
        fun normalFallback(): DeviceBindStatusVo {
            // Only status is set, so every safe text getter returns "".
            return DeviceBindStatusVo(status = "NORMAL")
        }
    }
}
