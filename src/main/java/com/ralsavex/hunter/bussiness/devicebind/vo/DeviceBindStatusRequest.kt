/*
 * Holds a user id and device id, with a device model that defaults to null.
 */
package com.ralsavex.hunter.bussiness.devicebind.vo

import androidx.annotation.Keep

@Keep
data class DeviceBindStatusRequest(
    val uid: Long,
    val deviceId: String,
    val deviceModel: String? = null
)
