package com.ralsavex.hunter.bussiness.monitor.deviceinfo

import androidx.annotation.Keep

/**
 * 保存用户设备信息请求参数
 */
@Keep
data class SaveUserDeviceInfoRequest(
        /**
         * OAID 开放匿名标识符
         */
        val oaId: String? = null,
        /**
         * Android ID 安卓设备标识符
         */
        val androidId: String? = null
)
