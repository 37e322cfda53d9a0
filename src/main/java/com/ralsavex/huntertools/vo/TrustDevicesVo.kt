/*
 * Mutable record of one device's identifiers, service address and trust flag; currentStatus
 * defaults to zero.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class TrustDevicesVo(
    var macAddress: String,
    var uuId: String,
    var serviceName: String,
    var serviceIp: String,
    var isTrust: Boolean,
    var type: Int,
    var phoneInfo: String,
    var currentStatus: Int = 0
)
