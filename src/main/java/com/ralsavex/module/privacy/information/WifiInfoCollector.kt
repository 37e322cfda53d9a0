/*
 * Returns the current Wi-Fi connection info only when the privacy policy is granted and a context
 * is given, and it reports the SSID under scene code G10_00 through InformationReporter. Any
 * exception thrown while querying the system service yields null instead of propagating.
 */
package com.ralsavex.module.privacy.information

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.ralsavex.module.privacy.policy.ZZPrivacyPolicy

object WifiInfoCollector {

    @SuppressLint("MissingPermission")
    fun getWifiInfo(context: Context?): WifiInfo? {
        if (!ZZPrivacyPolicy.isGranted()){
            return null
        }
        if (context == null) return null
        return try {
            val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
                ?: return null
            val wifiInfo = wifiManager.connectionInfo
            wifiInfo?.let { InformationReporter.reportValue("G10_00", it.ssid) }
            wifiInfo


        } catch (t: Throwable) {
            null
        }
    }

}
