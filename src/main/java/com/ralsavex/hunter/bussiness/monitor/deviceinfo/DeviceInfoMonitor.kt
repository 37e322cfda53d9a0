/*
 * Uploads device info once at registration and again whenever login events arrive, by subscribing
 * this singleton to the app event bus. register must be called first, since neither handler
 * receives events before then. The registered flag stops repeated calls from subscribing twice or
 * uploading again.
 */
package com.ralsavex.hunter.bussiness.monitor.deviceinfo

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.hunter.login.event.LoginRetryMarker
import com.ralsavex.hunter.login.event.LoginTypeInfoHolder
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object DeviceInfoMonitor {
    private var registered = false

    @JvmStatic
    fun register() {
        // When a hot patch installed in changeQuickRedirect claims this call, the patched code
        // runs instead and the method returns here; the same guard opens every method below.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 8338, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
            return
        }
        if (registered) {
            return
        }
        registered = true
        EventBusHelper.register(this)
        DeviceInfoReporter.uploadDeviceInfo()
    }

    /**
     * 自动登录请求完成
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAutoLoginFinished(event: LoginRetryMarker) {
        if (PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 8339, arrayOf<Class<*>>(LoginRetryMarker::class.java), Void.TYPE).isSupported) {
            return
        }
        DeviceInfoReporter.uploadDeviceInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginResult(event: LoginTypeInfoHolder) {
        if (PatchProxy.proxy(arrayOf<Any>(event), this, changeQuickRedirect, false, 8340, arrayOf<Class<*>>(LoginTypeInfoHolder::class.java), Void.TYPE).isSupported) {
            return
        }
        val vo = event.typeInfo
        // Only a successful login triggers an upload; a missing type info or a failed login is
        // ignored.
        if (vo != null && vo.isLoginSuccess()) {
            DeviceInfoReporter.uploadDeviceInfo()
        }
    }

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
