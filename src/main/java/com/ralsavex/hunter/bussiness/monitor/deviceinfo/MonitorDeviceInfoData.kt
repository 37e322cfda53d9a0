/*
 * Snapshot of four non-null strings filled by MonitorDeviceInfo.getDeviceInfo.
 */
package com.ralsavex.hunter.bussiness.monitor.deviceinfo

import androidx.annotation.Keep

@Keep
data class MonitorDeviceInfoData(
    var oaid: String,
    var androidId: String,
    var ipv4: String,
    var ipv6: String,
)
