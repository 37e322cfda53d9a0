/*
 * Exposes device brand, model, manufacturer and SDK level, gated by privacy consent. Each getter
 * first asks the Robust PatchProxy hook whether a patch replaces it. If consent is missing, it
 * returns an empty value ("" or 0). Otherwise it reads the matching android.os.Build field and
 * passes it to InformationReporter.reportValue before returning it. Nothing is cached, so every
 * granted call reads Build again and reports again.
 */
package com.ralsavex.module.privacy.information

import android.os.Build
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy

/**
 * 提供设备基本信息的获取，如品牌、型号和制造商。
 */
object DeviceInfo {
    @JvmField var changeQuickRedirect : ChangeQuickRedirect? = null

    /**
     * 获取设备品牌。
     *
     * @return 设备品牌字符串，无权限时返回空。
     */
    fun getBrand(): String {
        // PatchProxy.proxy receives the argument array, this object and changeQuickRedirect. When
        // isSupported is true, the patched result is returned instead of the code below, so the
        // cast must match the declared return type.
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28864, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        var result: String
        // Consent is checked on every call rather than once, so a denied state takes effect on the
        // very next call.
        if (!ZZPrivacyPolicy.isGranted()) {
            return ""
        }
        result = Build.BRAND
        InformationReporter.reportValue("", result)
        return result
    }

    /**
     * 获取设备型号。
     *
     * @return 设备型号字符串，无权限时返回空。
     */
    fun getModel(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28865, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        var result: String
        if (!ZZPrivacyPolicy.isGranted()) {
            return ""
        }
        result = Build.MODEL
        InformationReporter.reportValue("", result)
        return result
    }

    /**
     * 获取设备制造商。
     *
     * @return 设备制造商字符串，无权限时返回空。
     */
    fun getManufacturer(): String {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28866, arrayOf<Class<*>>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String
        }
        var result: String
        if (!ZZPrivacyPolicy.isGranted()) {
            return ""
        }
        result = Build.MANUFACTURER
        InformationReporter.reportValue("", result)
        return result
    }

    /**
     * 获取设备的SDK版本。
     *
     * @return 设备SDK版本整数，无权限时返回0。
     */
    fun getSdkVersion(): Int {
        // javaPrimitiveType gives the primitive int class, matching the Int return type. The level
        // is reported as a decimal string, e.g. 33 becomes "33".
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 28873, arrayOf<Class<*>>(), Int::class.javaPrimitiveType!!)
        if (proxyResult.isSupported) {
            return proxyResult.result as Int
        }
        var result: Int
        if (!ZZPrivacyPolicy.isGranted()) {
            return 0
        }
        result = Build.VERSION.SDK_INT
        InformationReporter.reportValue("", result.toString())
        return result
    }
}
