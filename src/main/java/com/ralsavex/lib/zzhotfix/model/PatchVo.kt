/*
 * Holds one hotfix patch setting: a type code, a patch version, a signature, a download url and
 * optional device rules in extra. isValid checks only the url, signature and version. isLimitAllow
 * checks only the device rules. A whitelist must match the current device and a blacklist must
 * not. Limitation decides each match by substring containment against the SDK level and the
 * lowercased brand and model.
 */
package com.ralsavex.lib.zzhotfix.model

import android.os.Build
import androidx.annotation.Keep
import java.util.Locale

/**
 * 热修开关配置信息
 * 1.更新类型 c
 * 2.补丁的 url 地址 url: http 开头
 * 3.补丁签名 sk
 * 4.补丁的版本号 patchVer
 * 5.额外 规则, 白名单 white, 黑名单 black， 包含系统版本, 手机品牌, 手机型号
 */
@Keep
class PatchVo {
    // [类型 -1,0,1,2,3,4,5,6]
    var c: Int = TYPE_NO

    // 补丁的版本号
    var patchVer: Int = -1

    // 补丁的签名
    var sk: String? = ""

    // 补丁的下载地址
    var url: String? = null

    // 黑白名单限制
    var extra: Extra? = null

    // 是否合法：补丁 url、签名和版本号
    val isValid: Boolean
        get() = url != null && url!!.startsWith("http") && sk != null && sk!!.isNotEmpty() && patchVer > -1

    /**
     * Passes when there are no extra rules, and otherwise passes or fails with Extra.isValid.
     */
    val isLimitAllow: Boolean
        get() {
            if (extra != null) {
                if (!extra!!.isValid) {
                    return false
                }
            }
            return true
        }

    override fun toString(): String {
        return "PatchVo{" +
            "c=" + c +
            ", patchVer=" + patchVer +
            ", sk='" + sk + '\''.toString() +
            ", url='" + url + '\''.toString() +
            ", extra='" + extra + '\''.toString() +
            '}'.toString()
    }

    @Keep
    class Extra {
        var white: Limitation? = null
        var black: Limitation? = null

        /**
         * Both lists must pass: white must hit and black must not. A null list imposes no rule.
         */
        internal val isValid: Boolean
            get() {
                if (white != null) {
                    if (!white!!.isHitWhite) {
                        return false
                    }
                }
                if (black != null) {
                    if (black!!.isHitBlack) {
                        return false
                    }
                }
                return true
            }

        override fun toString(): String {
            return "white:$white,black:$black"
        }

        @Keep
        class Limitation {
            var osVer: String? = null
            var brand: String? = null
            var model: String? = null

            /**
             * Uses the default locale, so only lowercase rule text can match; a null brand becomes
             * the text "null".
             */
            private fun lowerBrand(): String =
                if (Build.BRAND != null) Build.BRAND.lowercase(Locale.getDefault()) else "null"

            private fun lowerModel(): String =
                if (Build.MODEL != null) Build.MODEL.lowercase(Locale.getDefault()) else "null"

            val isHitBlack: Boolean
                get() {
                    if (osVer != null) {
                        // This is a substring test, so osVer "31,33" hits SDK 31 and 33, and also
                        // SDK 3 and 1.
                        if (osVer!!.contains("" + Build.VERSION.SDK_INT)) {
                            return true
                        }
                    }
                    if (brand != null) {
                        // Rule text must contain the device value: brand "acme,zeta" hits a device
                        // whose brand is Zeta.
                        if (brand!!.contains(lowerBrand())) {
                            return true
                        }
                    }
                    if (model != null) {
                        if (model!!.contains(lowerModel())) {
                            return true
                        }
                    }
                    // Any single matching field blacklists the device, and a Limitation with all
                    // fields null never hits.
                    return false
                }

            /**
             * Every non-null field must match, and a Limitation with all fields null always hits.
             */
            val isHitWhite: Boolean
                get() {
                    if (osVer != null) {
                        if (!osVer!!.contains("" + Build.VERSION.SDK_INT)) {
                            return false
                        }
                    }
                    if (brand != null) {
                        if (!brand!!.contains(lowerBrand())) {
                            return false
                        }
                    }
                    if (model != null) {
                        if (!model!!.contains(lowerModel())) {
                            return false
                        }
                    }
                    return true
                }

            override fun toString(): String {
                return "osVer=$osVer&brand=$brand&model=$model"
            }
        }
    }

    companion object {
        /**
         * Codes for c; within the shown code only TYPE_NO is used, as the default.
         */
        const val TYPE_NO: Int = 0 //无更新

        const val TYPE_NEW: Int = 1 //有新的补丁

        const val TYPE_SIG: Int = 2 //补丁签名改变

        const val TYPE_VERSION: Int = 3 //版本号不一样

        const val TYPE_PVERSION: Int = 4 //补丁版本号不一样

        const val TYPE_CHANNEL: Int = 5 //渠道不一样

        const val TYPE_DISABLE: Int = 6 //配置里面禁用了

        const val TYPE_UNKNOWN: Int = -1 //未知类型

    }
}
