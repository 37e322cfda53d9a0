/*
 * Holds the server's update-check result: a version number, an update-type string compared against
 * the three codes below, a description and a download URL. Every field is nullable and starts as
 * null.
 */
package com.ralsavex.hunter.bussiness.update.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
class CheckApkUpdateResultVo {

    var versionNumber: String? = null

    /**
     * 更新类型，取值见 TYPE_NOTICE_UPDATE、TYPE_FORCE_UPDATE、TYPE_CHECK_UPDATE
     */
    var updateType: String? = null

    /**
     * 升级描述
     */
    var description: String? = null

    /**
     * 下载地址
     */
    var url: String? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 提示更新
         */
        const val TYPE_NOTICE_UPDATE = "0"

        /**
         * 强制更新
         */
        const val TYPE_FORCE_UPDATE = "1"

        /**
         * 检查更新
         */
        const val TYPE_CHECK_UPDATE = "2"
    }
}
