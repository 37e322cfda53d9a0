/*
 * Describes one device, its service endpoint and whether it is trusted; all fields are mutable.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

/**
 * currentStatus defaults to 0 when the caller leaves it out.
 */
@Keep
data class TrustDevicesVo(
    // 设备MAC地址
    var macAddress: String,
    var uuId: String,
    var serviceName: String,
    var serviceIp: String,
    // 是否是受信设备
    var isTrust: Boolean,
    // 设备类型
    var type: Int,
    var phoneInfo: String,
    var currentStatus:Int= 0
)
