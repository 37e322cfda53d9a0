/*
 * Configures the Lego and ApmLego clients when the app boots. createRequest builds a separate
 * LegoBuilder for each client. Device id and last location are read only when the privacy policy
 * is granted. A logged-out user's uid falls back to the device id.
 */
package com.ralsavex.hunter.common.lego

import com.ralsavex.baselib.module.base.LocationVo
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.support.location.LocationProvider
import com.ralsavex.module.core.ModuleConfig
import com.ralsavex.module.core.boot.Boot
import com.ralsavex.module.core.boot.BootInitializer
import app.build.info.AppBuildConfig
import device.id.DeviceIdHolder
import lego.client.ApmLego
import lego.client.Lego
import lego.client.LegoBuilder
import app.privacy.PrivacyManager
import app.util2.UtilsRegistry

@Boot(name = "Lego")
class LegoBoot : BootInitializer {

    private val appChannel: String by lazy { UtilsRegistry.appKit.internalOrExternalCacheDirPath ?: "unknown" }

    override fun initialize(config: ModuleConfig) {
        // createRequest runs once per client, so privacy and login state are read again for each
        // one.
        Lego.configure(createRequest(config))
        ApmLego.configure(createRequest(config))
    }

    private fun createRequest(config: ModuleConfig): LegoBuilder {
        // Stays at its initial value without consent, and that same value then becomes the uid
        // when no user is logged in.
        var deviceId: String = ""
        var currentLocation: LocationVo? = null
        // Device id and location are only read once the privacy policy allows it
        if (PrivacyManager.getPolicy().isGranted()) {
            deviceId = DeviceIdHolder.getDeviceId()
            // Can be null even with consent, which makes both coordinates 0.0 below.
            currentLocation = LocationProvider.lastLocation
        }
        // Without a location, latitude and longitude go out as 0.0. Logging and auto-start are
        // both off.
        val builder = LegoBuilder(config.application)
            .setModuleName("HUNTER")
            .setAppKey(config.getProperty(AppBuildConfig.INSTANCE.legoProductorId) as String?)
            .setChannel(appChannel)
            .setDebug(false)
            .setIntervalMillis(5000L)
            .setDeviceId(deviceId)
            .setLoggerEnabled(false)
            .setLocation(currentLocation?.latitude ?: 0.0, currentLocation?.longitude ?: 0.0)
            .setUid(if (LoginInfoManager.getInstance().isLogged) LoginInfoManager.getInstance().uid else deviceId)
            .setUrl(null)
            .setBloodUrl(null)
            .setAutoStart(false)
        // Returned unbuilt; Lego and ApmLego receive the builder itself.
        return builder
    }
}
