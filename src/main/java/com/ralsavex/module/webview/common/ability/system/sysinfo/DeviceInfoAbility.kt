/*
 * Builds a snapshot of device identifiers, hardware details and last known location, and returns
 * it with IPv4/IPv6 tokens to script callers on the web and RN bridges. getDeviceInfo runs build
 * on Dispatchers.IO and then completes the request on Dispatchers.Main. getDeviceInfoRespVo is a
 * static entry point that hands off to build. Each method first calls PatchProxy with the shared
 * changeQuickRedirect field; when the proxy reports the call as supported, its result is returned
 * and the method's own body is skipped.
 */
package com.ralsavex.module.webview.common.ability.system.sysinfo

import android.content.Context
import android.os.Build
import app.privacy.PrivacyManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.privacy.information.InformationReporter
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.common.init.IPv6Boot
import com.ralsavex.module.webview.common.model.DeviceInfoRespVo
import com.ralsavex.module.webview.common.util.NetworkUtils
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 描述：用来获取设备信息，并提供了外网ip等信息的
 */
@AbilityGroupForRN
@AbilityGroupForWeb
class DeviceInfoAbility : JsAbility() {
    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun getDeviceInfoRespVo(context: Context): DeviceInfoRespVo {
            // This static entry point passes null as the receiver to PatchProxy, whereas build
            // passes the companion object.
            PatchProxy.proxy(arrayOf(context),null, changeQuickRedirect,true,30686,arrayOf(Context::class.java),DeviceInfoRespVo::class.java).run {
                if (this.isSupported) {return this.result as DeviceInfoRespVo}
            }

            return build(context)
        }

        /**
         * 构建设备信息实例
         */
        @JvmStatic
        @JvmName("build")
        fun build(context: Context): DeviceInfoRespVo {
            PatchProxy.proxy(arrayOf(context),this,changeQuickRedirect,false,30687,arrayOf(Context::class.java),DeviceInfoRespVo::class.java).run {
                if (this.isSupported) {return this.result as DeviceInfoRespVo}
            }

            val deviceInfo = DeviceInfoRespVo.DeviceInfo().apply {
                imei = ""
                /*zero-mac*/
                mac = "02:00:00:00:00:00"
                // Android ID, OAID, SDK level and manufacturer are read through PrivacyManager's
                // providers, while brand and model come from InformationReporter instead.
                androidId = PrivacyManager.getInformation().getSystemInfoProvider().getAndroidId(context)
                oaid = PrivacyManager.getInformation().getOaidProvider().getOaid(context)
                deviceType = "android"
                // Concatenating onto a string turns the SDK level into text, so level 33 becomes
                // "33".
                deviceVersion = "" + PrivacyManager.getInformation().getDeviceInfo().getSdkVersion()
                deviceBuildVersion = Build.ID
                handsetMarker = PrivacyManager.getInformation().getDeviceInfo().getManufacturer()
                handsetBrand = InformationReporter.getDeviceInfo().getBrand()
                handsetVersion = InformationReporter.getDeviceInfo().getModel()
                networkType = NetworkUtils.networkType
                // Root status is sent as the string "T" or "F", not as a boolean.
                hasRoot = if (PrivacyManager.getInformation().getRootChecker().isDeviceRooted()) "T" else "F"
                os = "android"
            }

            val locationInfo = DeviceInfoRespVo.LocationInfo().apply {
                // Location fields are filled only when the delegate returns exactly two values:
                // index 0 is latitude and index 1 is longitude, tagged gcj02. A null or
                // differently sized array leaves LocationInfo with its defaults, and it is still
                // attached to the response.
                val coordinates = WebContainer.getDelegateSet().locationDelegate.getLocation()
                if (coordinates != null && coordinates.size == 2) {
                    type = "gcj02"
                    this.latitude = coordinates[0].toString()
                    this.longitude = coordinates[1].toString()
                }
            }

            return DeviceInfoRespVo().apply {
                this.deviceInfo = deviceInfo
                this.location = locationInfo
            }
        }

    }

    /**
     * 获取手机设备信息
     * @param req 调用请求封装类
     */
    @AbilityMethodForJs(param = InvokeParam::class)
    fun getDeviceInfo(req: JsMethodCompleter<InvokeParam>) {
        PatchProxy.proxy(arrayOf(req), this, changeQuickRedirect, false, 30684, arrayOf(JsMethodCompleter::class.java), Void.TYPE).run {
            if (this.isSupported) return
        }
        launch(Dispatchers.IO) {
            // runCatching turns any exception thrown while building into null, so a provider
            // failure is answered with code "-2" instead of propagating out of the coroutine.
            val deviceInfoRespVo = kotlin.runCatching {
                build(req.jsContainer.getContext())
            }.getOrNull()

            //back to Dispatchers.Main coroutine scope
            withContext(Dispatchers.Main) {
                when {
                    deviceInfoRespVo == null -> {
                        req.completeWithStringCode("-2")
                    }
                    else -> {
                        // On success the caller receives code "0", a message, and the whole
                        // response object under the key "result".
                        req.completeWithStringVarargs("0", "success",
                                "result", deviceInfoRespVo
                        )
                    }
                }
            }
        }
    }


    /**
     * 获取外网ip
     */
    @AbilityMethodForJs(param = InvokeParam::class)
    fun getExternalNetworkIPAddress(req: JsMethodCompleter<InvokeParam>) {
        PatchProxy.proxy(arrayOf(req), this, changeQuickRedirect, false, 30685, arrayOf(JsMethodCompleter::class.java), Void.TYPE).run {
            if (isSupported) return
        }
        // Completes at once on the calling thread with numeric code 0, unlike getDeviceInfo's
        // string codes. The IPv6Boot token values are passed through as they are.
        req.completeWithVarargs(0, "success", "ipv4", IPv6Boot.getIpv4Token(), "ipv6", IPv6Boot.getIpv6Token())
    }



}
