/*
 * Registers one debug info provider with RemoteCaller at startup. Once init has stored the
 * Application, reset and release open debug screens with it, and getSummary reports the user id,
 * device id, configured URLs and build details as plain text.
 */
package com.ralsavex.hunter.debug.api

import android.app.Application
import com.ralsavex.hunter.url.UrlConfig
import com.ralsavex.hunter.debug.ScanQRAndJumpFragment
import com.ralsavex.hunter.debug.fragment.RouterTestFragment
import com.ralsavex.hunter.login.session.LoginInfoManager
import f.j.e.channel.impl.ChannelProviderHolder
import device.id.DeviceIdHolder
import app.welsatix.info.InfoProvider
import remote.caller.RemoteCaller

object HunterStartup : InfoProvider {

    /**
     * Set only by init and null until then. While it is null, reset and release return without
     * doing anything.
     */
    private var appContext: Application? = null

    @JvmStatic
    fun init(application: Application) {
        appContext = application
        // Registration happens after appContext is assigned, so any call that arrives through this
        // registration already finds a context.
        RemoteCaller.getInstance()
            .register(this)
    }

    override fun reset() {
        val context = appContext ?: return
        RouterTestFragment.launch(context)
    }

    override fun getSummary(): String {
        // trimIndent strips the shared leading whitespace, so each value sits on its own line. The
        // retry count follows currentUrl after a colon, and the line labelled channelid holds
        // whatever getInternalOrExternalCacheDirPath returns.
        return """
             ${LoginInfoManager.getInstance().uid}
             ${DeviceIdHolder.provider.getDeviceId()}
             ${UrlConfig.transferPageUrl}
             ${UrlConfig.zzxTransferUrl}
             ${UrlConfig.zzopenPageUrl}
             ${UrlConfig.currentUrl}:${UrlConfig.retryCount}
             channelid=${ChannelProviderHolder.provider.getInternalOrExternalCacheDirPath()}
             
             Build Info:
             TAG: TAG_android-Hunter-release-2206-255-4.24.6-20260901152630-main
             TIME: 2026-09-01 16:37:57
             VER: 4.24.6
             """.trimIndent()
    }

    override fun release() {
        val context = appContext ?: return
        ScanQRAndJumpFragment.start(context)
    }
}
