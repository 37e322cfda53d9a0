/*
 * Lists the device binding states and turns a raw status string into one of them, falling back to
 * NORMAL for anything that does not match.
 */
package com.ralsavex.hunter.bussiness.devicebind.vo

import androidx.annotation.Keep

@Keep
enum class DeviceBindStatus {
    /**
     * 未绑定设备。
     */
    NOT_BOUND,

    NORMAL,

    LOCKED,

    SWITCHABLE;

    companion object {
        private const val TAG = "DeviceBindStatus"

        @JvmStatic
        fun from(raw: String?): DeviceBindStatus {
            // Null becomes an empty string, so null, empty and blank input all end at NORMAL.
            val normalized = raw?.trim().orEmpty()
            // Matching ignores case, so " locked " is trimmed and yields LOCKED.
            val parsed = values().firstOrNull { item ->
                item.name.equals(normalized, ignoreCase = true)
            }
            if (parsed == null && normalized.isNotEmpty()) {
                // The message is built but not written anywhere.
                val message = "unknown device bind status from server, fallback to NORMAL, raw=$normalized"
            }
            return parsed ?: NORMAL
        }
    }
}
