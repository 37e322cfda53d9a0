package com.gardevo.inspectiontools.utils

import androidx.annotation.Keep

/**
 * 设备ID配置集合
 * 主要存储的信息有：UDID、SN、UID、IMEI、渠道、版本、Token
 * iPaPath(应用安装包路径)
 *
 * Device ID configuration collection
 * The main information stored is: UDID, SN, UID, IMEI, channel, version, token
 */
@Keep
object IDConfig {
    /**
     * Shared mutable globals, empty until set. They have no synchronization, so another thread may
     * see stale values.
     */
    var UDID = ""

    var SN = ""

    var UID = ""

    var CHANNEL = ""

    var TK = ""

    var VERSION = ""

    var IMEI = ""

    //iPaPath is iOS ipa file path
    var iPaPath: String = ""

    //filePath is apk file path
    var filePath: String = ""

    var apkName: String = ""

    var soPath: String = ""

    var BIZ_CODE: String = ""

    var TOKEN: String = ""
}
