/*
 * Answers script requests from the web, RN and Kraken bridges with phone details, a
 * package-install check, network type and notification state. Each bridge method first consults
 * PatchProxy through the shared changeQuickRedirect and returns early when the proxy reports
 * support. Otherwise it gathers its values synchronously on the calling thread and completes the
 * request once, with string code "0" on success. checkPackageInstalled reads a PackageParam whose
 * packageName is marked required, while the other methods take a plain InvokeParam.
 */
package com.ralsavex.module.webview.common.ability.system.sysinfo

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.privacy.PrivacyManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.kraken.container.AbilityGroupForKraken
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.common.util.NetworkUtils
import com.ralsavex.module.webview.common.util.SimUtils
import com.ralsavex.module.webview.common.util.SystemInfo
import com.ralsavex.module.webview.common.util.UrlUtil
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

/**
 * 描述： website bridge to get system info
 *
 */
@AbilityGroupForWeb
@AbilityGroupForRN
@AbilityGroupForKraken
class SystemInfoAbility : JsAbility() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 用来获取手机品牌，系列，ram，rom等信息
     * @param req 调用封装类
     */
    @AbilityMethodForJs(param = InvokeParam::class)
    fun getPhoneInfo(req: JsMethodCompleter<InvokeParam>) {
        PatchProxy.proxy(arrayOf(req), this, changeQuickRedirect, false, 30698, arrayOf(JsMethodCompleter::class.java), Void.TYPE).run {
            if (isSupported) return
        }

        // Brand and model come from PrivacyManager only once it is initialized, and fall back to
        // Build fields before that, so the call still answers early in startup.
        val brand = if (PrivacyManager.isInitialized()) {
            PrivacyManager.getInformation().getDeviceInfo().getBrand()
        } else {
            Build.BRAND
        }
        val model = if (PrivacyManager.isInitialized()) {
            PrivacyManager.getInformation().getDeviceInfo().getModel()
        } else {
            Build.MODEL
        }
        var urlBrand = "undefined"
        // 没有值时传undefined
        if (brand.isNotEmpty()) {
            urlBrand = UrlUtil.urlEncode(brand)
        }
        // The OS release string is sent without URL encoding, unlike brand and model.
        val systemVersion = Build.VERSION.RELEASE
        var phoneModel = "undefined"
        if (model.isNotEmpty()) {
            phoneModel = UrlUtil.urlEncode(model)
        }
        val systemInfo: SystemInfo = SystemInfo
        // A null memory info gives ram = -1, which after rounding yields "0G": -1 bytes is about
        // -9.3e-10 GiB, plus 0.5 is just under 0.5, and truncation gives 0.
        val ram = systemInfo.getMemoryInfo()?.totalMem ?: -1L
        val rom = systemInfo.getTotalStorage()

        // Bytes are converted to GiB and rounded half up by adding 0.5 and truncating. For
        // example, 5,905,580,032 bytes is 5.5 GiB, which becomes 6.0 and then "6G".
        val ramString = ((1.0f * ram / 1024 / 1024 / 1024) + 0.5).toInt().toString() + "G"
        val romString = ((1.0f * rom / 1024 / 1024 / 1024) + 0.5).toInt().toString() + "G"
        val context = req.jsContainer.getContext()
        // The IMSI is read through SimUtils with the application context and placed in the map
        // unchanged.
        val imsi = SimUtils.getImsi(context.applicationContext)
        req.completeWithStringParams("0", "获取成功",
            hashMapOf(
                "model" to phoneModel,
                "system" to systemVersion,
                "brand" to urlBrand,
                "ram" to ramString,
                "rom" to romString,
                "imsi" to imsi
            )
        )
    }

    /**
     * 指定包是否安装
     * @param req 调用参数封装类
     */
    @AbilityMethodForJs(param = PackageParam::class)
    fun checkPackageInstalled(req: JsMethodCompleter<PackageParam>) {
        PatchProxy.proxy(arrayOf(req), this, changeQuickRedirect, false, 30699, arrayOf(JsMethodCompleter::class.java), Void.TYPE).run {
            if (isSupported) return
        }
        val packageName = req.data.packageName

        val context = req.jsContainer.getContext().applicationContext
        var packageInfo: PackageInfo? = null
        // An empty package name skips the lookup and is reported as not installed.
        // NameNotFoundException is caught and only logged, which leaves packageInfo null, so a
        // missing package yields code "-1". Flags 0 means only the package's existence is checked.
        if (packageName.isNotEmpty()) {
            try {
                packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        var code: String? = null
        var retMsg: String? = null
        if (packageInfo == null) {
            //未安装指定应用
            code = "-1"
            retMsg = "没有安装指定应用"
        } else {
            code = "0"
            retMsg = "已安装指定应用"
        }
        // The outcome is reported as a code plus a debug message, with no data map.
        req.completeWithStringDebugMsg(code, retMsg)
    }

    /**
     * 获取网络状态
     * @param req 调用封装类
     */
    @AbilityMethodForJs(param = InvokeParam::class)
    fun getNetworkTypeAndOperator(req: JsMethodCompleter<InvokeParam>) {
        PatchProxy.proxy(arrayOf(req), this, changeQuickRedirect, false, 30696, arrayOf(JsMethodCompleter::class.java), Void.TYPE).run {
            if (isSupported) return
        }
        // Only the network type is returned; the map carries no operator entry despite the method
        // name.
        val map = hashMapOf<String, Any>(
            "netWorkType" to NetworkUtils.networkType
        )
        req.completeWithStringParams("0", "获取成功", map)
    }

    /**
     * 获取系统推送设置状态
     */
    @AbilityMethodForJs(param = InvokeParam::class)
    fun getSysPushSettingState(req: JsMethodCompleter<InvokeParam>) {
        PatchProxy.proxy(arrayOf(req), this, changeQuickRedirect, false, 30697, arrayOf(JsMethodCompleter::class.java), Void.TYPE).run {
            if (isSupported) return
        }
        // The state is "1" when SystemInfo reports notifications enabled and "0" otherwise.
        req.completeWithStringParams("0", "获取成功", mapOf("state" to (if (SystemInfo.isNotificationEnabled()) "1" else "0")))
    }

    /**
     * Request parameter for checkPackageInstalled. packageName is non-null and carries
     * AbilityRequiredFiled, so an empty string is the only no-value case that
     * checkPackageInstalled handles.
     */
    class PackageParam(
        /**
         * the package name which you want to check whether been installed.
         */
        @AbilityRequiredFiled
        val packageName: String) : InvokeParam()


}
