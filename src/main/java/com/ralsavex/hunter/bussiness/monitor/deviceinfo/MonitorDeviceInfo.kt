/*
 * Singleton that gathers an OAID, the Android ID and IPv4 and IPv6 tokens. Every getDeviceInfo
 * call first re-reads all four sources, then copies the values into a new MonitorDeviceInfoData.
 * Until the first call, every field stays an empty string.
 */
package com.ralsavex.hunter.bussiness.monitor.deviceinfo

import androidx.annotation.Keep
import com.ralsavex.module.webview.common.init.IPv6Boot
import common.base.module.device.registry.DeviceServices
import app.common.lib.util.SystemUtil

@Keep
object MonitorDeviceInfo {
    var oaid: String = ""
        private set
    var androidId: String = ""
        private set
    var ipv4: String = ""
        private set
    var ipv6: String = ""
        private set

    /**
     * Any source that returns null is stored as an empty string, so no field ever holds null.
     */
    private fun initDeviceInfo() {
        val deviceId = DeviceServices.deviceId
        // fall back to the second source when the first has no value
        oaid = deviceId.getOaid() ?: deviceId.getBackupOaid() ?: ""

        androidId = SystemUtil.impl.getAndroidId() ?: ""

        val ipv6Boot = IPv6Boot.Companion
        ipv4 = ipv6Boot.getIpv4Token() ?: ""
        ipv6 = ipv6Boot.getIpv6Token() ?: ""
    }

    /**
     * Returns a new object each time, so later refreshes or edits to it do not affect each other.
     */
    fun getDeviceInfo(): MonitorDeviceInfoData {
        initDeviceInfo()
        return MonitorDeviceInfoData(oaid, androidId, ipv4, ipv6)
    }
}
