/*
 * Describes which devices a prerender may run on: every non-empty field must equal the device's
 * value, while empty or null fields match any device.
 */
package com.ralsavex.module.webview.prerender

import android.content.Context
import android.os.Build
import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import com.ralsavex.module.webview.container.util.VersionUtils

/**
 *
 * 设备约束条件，用于约束预渲染的条件
 *
 */
@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class DeviceConstraints(
    /**
     * 应用版本号，为空表示不限制
     */
    val appVer: String? = null,
    /**
     * OS 版本号
     */
    val osVer: String? = null,
    /**
     * 品牌名，可以为 null 表示不限制
     */
    val brand: String? = null,
    /**
     * 设备型号
     */
    val model: String? = null
) {

    /**
     * With every field empty this returns false, while isMatch returns true for any device.
     */
    fun isValid(): Boolean = !appVer.isNullOrEmpty() ||
            !osVer.isNullOrEmpty() ||
            !brand.isNullOrEmpty() ||
            !model.isNullOrEmpty()

    fun isMatch(context: Context): Boolean {
        if (appVer.isNullOrEmpty() || VersionUtils.getVersionName(context) == appVer) {
            // osVer is compared with the API level, so "30" matches an API 30 device and not a
            // release name; brand and model below ignore case.
            if (osVer.isNullOrEmpty() || osVer == Build.VERSION.SDK_INT.toString()) {
                if (brand.isNullOrEmpty() || brand.equals(Build.BRAND, true)) {
                    if (model.isNullOrEmpty() || model.equals(Build.MODEL, true)) {
                        return true
                    }
                }
            }
        }
        return false
    }
}
