/*
 * Reports a user action to the backend through BuyHomeApi, together with device identifiers.
 * reportAction builds a MonitorOceanEngineRequestVo, attaches the result of buildDeviceInfo,
 * serializes the request to JSON and enqueues the call. ReportCallback discards every outcome, so
 * reporting never affects the caller. Identifiers are collected only when the privacy policy is
 * granted.
 */
package com.ralsavex.hunter.oceanengine

import app.json.JsonProvider
import app.privacy.PrivacyManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.hunter.bussiness.maintab.buy.model.BuyHomeApi
import com.ralsavex.hunter.bussiness.monitor.deviceinfo.MonitorDeviceInfo
import com.ralsavex.hunter.bussiness.monitor.oceanengine.vo.MonitorOceanEngineAction
import com.ralsavex.hunter.bussiness.monitor.oceanengine.vo.MonitorOceanEngineRequestVo
import com.ralsavex.hunter.bussiness.monitor.oceanengine.vo.MonitorOceanEngineVo
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

object OceanEngineReporter {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun buildDeviceInfo(): MonitorOceanEngineRequestVo.MonitorOceanEngineRequestDeviceInfoVo {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 8341, arrayOf<Class<*>>(),
            MonitorOceanEngineRequestVo.MonitorOceanEngineRequestDeviceInfoVo::class.java
        )
        if (result.isSupported) {
            return result.result as MonitorOceanEngineRequestVo.MonitorOceanEngineRequestDeviceInfoVo
        }
        // The device-info type is an inner class, so a separate outer request instance is created
        // only to construct it; it is not the request that reportAction sends.
        val vo = MonitorOceanEngineRequestVo().MonitorOceanEngineRequestDeviceInfoVo()
        val privacyPolicy = PrivacyManager.getPolicy()
        // Without privacy consent, every string field is sent empty; only the numeric 1 is kept,
        // matching the granted branch.
        if (!privacyPolicy.isGranted()) {
            vo.setData("", 1, "", "", "", "")
            return vo
        }
        val deviceInfoData = MonitorDeviceInfo.getDeviceInfo()
        // The oaid value fills both the first and the fourth slot, alongside androidId and the two
        // IP addresses from MonitorDeviceInfo.
        vo.setData(
            deviceInfoData.oaid,
            1,
            deviceInfoData.androidId,
            deviceInfoData.oaid,
            deviceInfoData.ipv4,
            deviceInfoData.ipv6
        )

        return vo
    }

    /**
     * Success is forwarded to onResult, which does nothing, and errors and failure codes are
     * dropped, so a failed report is neither retried nor surfaced.
     */
    class ReportCallback : ZZCallback<MonitorOceanEngineVo>() {
        override fun onSuccess(data: MonitorOceanEngineVo?) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(data), this, changeQuickRedirect, false, 8344,
                    arrayOf<Class<*>>(Any::class.java), Void.TYPE
                ).isSupported
            ) {
                return
            }
            onResult(data)
        }

        fun onResult(data: MonitorOceanEngineVo?) = Unit

        override fun onError(throwable: Throwable) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(throwable), this, changeQuickRedirect, false, 8343,
                    arrayOf<Class<*>>(Throwable::class.java), Void.TYPE
                ).isSupported
            ) {
                return
            }
        }

        override fun onFail(respCode: Int, errMsg: String?) = Unit

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    fun reportAction(action: MonitorOceanEngineAction) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(action), this, changeQuickRedirect, false, 8342,
                arrayOf<Class<*>>(MonitorOceanEngineAction::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        val requestVo = MonitorOceanEngineRequestVo()
        // buildDeviceInfo runs on every report, so the privacy check and the device data reflect
        // the moment of the call.
        requestVo.actionCode(action).deviceInfo(buildDeviceInfo())
        ZZGlobalConfig
            .getClientConfig()
            .create(BuyHomeApi::class.java)
            .saveInvestInTrafficUserAction(JsonProvider.gsonConverter.toJson(requestVo))
            .enqueue(ReportCallback())
    }

}
