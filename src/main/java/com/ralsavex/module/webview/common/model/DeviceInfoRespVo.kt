package com.ralsavex.module.webview.common.model

import androidx.annotation.Keep

/**
 * Device and location facts returned to pages by getDeviceInfo; serialized as JSON, so field
 * names are the keys the pages read.
 */
@Keep
class DeviceInfoRespVo {
    var deviceInfo: DeviceInfo? = null
    var location: LocationInfo? = null

    @Keep
    class DeviceInfo {
        var imei: String? = null
        var mac: String? = null
        var androidId: String? = null
        var oaid: String? = null
        var deviceType: String? = null
        var deviceVersion: String? = null
        var deviceBuildVersion: String? = null
        var handsetMarker: String? = null
        var handsetBrand: String? = null
        var handsetVersion: String? = null
        var networkType: String? = null
        var hasRoot: String? = null
        var os: String? = null
    }

    @Keep
    class LocationInfo {
        /** coordinate system, e.g. "gcj02" */
        var type: String? = null
        var latitude: String? = null
        var longitude: String? = null
    }
}
