/*
 * Holds one patch entry of the hotfix configuration: where to download it, its version and MD5,
 * the description, and the app type, version and channels it targets. Every field is nullable, so
 * readers must handle absent values.
 */
package com.ralsavex.hunter.hotfix.vo

import androidx.annotation.Keep

/**
 *  接口中单个补丁信息
 */
@Keep
data class HotfixPatchConfigVo(
        /**
         * 补丁状态，取值见 STATUS_ENABLE / STATUS_REVOKE
         */
        val status: String?,
        /**
         * 补丁信息下载地址
         */
        val patchUrl: String?,
        /**
         * 补丁版本
         */
        val patchVersion: String?,
        /**
         * 补丁md5
         */
        val patchMD5: String?,
        /**
         * 补丁说明
         */
        val desc: String?,
        /**
         * app类型
         */
        val appType: String?,
        /**
         * app版本
         */
        val appVersion: String?,
        /**
         * app渠道
         */
        val appChannelList: List<String>?
) {
    /**
     * Status codes are strings, so a status must be compared as text with these constants, not
     * parsed as a number.
     */
    companion object {
        /**
         * 可热修复
         */
        const val STATUS_ENABLE = "0"

        /**
         * 撤回补丁
         */
        const val STATUS_REVOKE = "1"
    }
}
