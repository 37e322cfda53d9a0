/*
 * Builds a ShareConfig from the application, with logging on in offline mode and debug mode set by
 * the 64-bit check. It hands that config to ActivityTracker, then sets StateHolder's active flag
 * and runs ExtraInit.
 */
package com.ralsavex.hunter.init

import android.app.Application
import com.ralsavex.hunter.common.util.WebCookieUtils
import com.ralsavex.hunter.url.UrlConfig
import f.j.e.config.ActivityTracker
import f.j.e.config.ShareConfig
import app.thread.StateHolder
import lib.core.util.extra.ExtraInit

class AppInitializer {
    companion object {
        fun init(application: Application) {
            val builder =
                ShareConfig.Builder().setApplication(application).setEnableLog(UrlConfig.isOfflineMode)
                    .setDebugMode(WebCookieUtils.isSupport64Bit())
            ActivityTracker.init(builder.build())
            StateHolder.provider.setActive(UrlConfig.isOfflineMode)
            ExtraInit.init()
        }
    }
}
