/*
 * Sends the user's device identifiers to the server, but only once privacy consent is granted and
 * a user is logged in. uploadDeviceInfo picks a device token, reads the OAID and builds a
 * SaveUserDeviceInfoRequest. It enqueues the request through the DeviceInfoApi client, and
 * SaveDeviceInfoCallback receives the response.
 */
package com.ralsavex.hunter.bussiness.monitor.deviceinfo

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.hunter.common.util.DeviceTokenHelper
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import common.base.module.device.registry.DeviceServices
import com.ralsavex.module.network.retrofitzz.ZZCallback
import device.id.DeviceIdHolder
import app.privacy.PrivacyManager
import app.util2.UtilsRegistry

/**
 * 用户设备信息上传工具
 */
object DeviceInfoReporter {
    fun uploadDeviceInfo() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 8335, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        if (!PrivacyManager.getPolicy().isGranted()) {
            // 隐私保护协议未同意，不收集设备信息
            return
        }
        // Without a logged-in session the upload is skipped; DeviceInfoMonitor calls this again
        // after login events.
        if (!LoginInfoManager.getInstance().isLogged) {
            return
        }
        // Blank values count as absent. A blank id from DeviceIdHolder falls back to
        // DeviceTokenHelper, and a blank token from there also becomes null.
        var deviceToken: String? = DeviceIdHolder.getDeviceId()
        if (deviceToken == null || deviceToken.isBlank()) {
            deviceToken = null
        }
        if (deviceToken == null) {
            deviceToken = DeviceTokenHelper.getDeviceToken()
            if (deviceToken.isBlank()) {
                deviceToken = null
            }
        }
        // The androidId field carries whichever token was chosen above, so its value may come from
        // either source.
        val androidId = deviceToken
        val oaId = DeviceServices.deviceId.getOaid()
        val saveDeviceInfoRequest = SaveUserDeviceInfoRequest(if (oaId.isNullOrBlank()) null else oaId, androidId)
        // For example, if both token sources are blank but the OAID is "abc", the request is
        // ("abc", null) and is still sent; nothing is sent only when both fields are null.
        if (saveDeviceInfoRequest.oaId == null && saveDeviceInfoRequest.androidId == null) {
            //两个设备信息均为<空>，不获取信息直接退出
            return
        }
        ZZGlobalConfig.getClientConfig().create<DeviceInfoApi>(DeviceInfoApi::class.java).saveUserDeviceInfo(saveDeviceInfoRequest).enqueue(SaveDeviceInfoCallback())
    }

    /**
     * 保存设备信息到服务端回调
     */
    private class SaveDeviceInfoCallback : ZZCallback<Boolean?>() {
        /**
         * The result is passed on to handleResult; the onError and onFail overrides take no
         * further action.
         */
        public override fun onSuccess(result: Boolean?) {
            if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 8337, arrayOf<Class<*>>(Any::class.java), Void.TYPE).isSupported) {
                return
            }
            handleResult(result)
        }

        fun handleResult(result: Boolean?) {}
        override fun onError(throwable: Throwable) {
            if (PatchProxy.proxy(arrayOf<Any>(throwable), this, changeQuickRedirect, false, 8336, arrayOf<Class<*>>(Throwable::class.java), Void.TYPE).isSupported) {
                return
            }
        }

        override fun onFail(respCode: Int, errMsg: String?) {
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
