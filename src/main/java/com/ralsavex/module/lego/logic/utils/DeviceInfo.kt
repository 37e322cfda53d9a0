/*
 * Reads and memoizes device facts used when building reports: the app version name, the screen
 * resolution, a device identifier and the Wi-Fi MAC address. Each cached field keeps the first
 * non-blank value found for the life of the process. Later calls then skip the system lookups and,
 * for the device id, ignore their arguments. Failed lookups are swallowed rather than thrown.
 */
package com.ralsavex.module.lego.logic.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.net.wifi.WifiManager
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.WindowManager
import app.media.picker.log.TagLogger
import com.ralsavex.module.lego.logic.core.LegoKVCache

object DeviceInfo {

    private val tag = TagLogger.tagOf(DeviceInfo::class.java)

    private var cachedMacAddress: String? = null
    private var cachedDeviceId: String? = null
    private var cachedVersionName: String? = null

    fun getVersionName(context: Context?): String? {
        if (cachedVersionName.isNullOrBlank()) {
            try {
                // A missing package or a null context leaves the cache blank, so the next call
                // tries again.
                cachedVersionName = context?.packageManager?.getPackageInfo(context.packageName, 0)?.versionName
            } catch (e: Throwable) {
            }
        }
        return cachedVersionName
    }

    /**
     * 获取分辨率
     */
    fun getResolution(context: Context): String {
        var width = 0
        var height = 0
        Point().let {
            (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.defaultDisplay?.apply {
                // getRealSize gives the full display size. If no WindowManager is available, width
                // stays 0 and the display metrics below are used instead.
                this.getRealSize(it)
                width = it.x
                height = it.y
            }
        }
        if (width <= 0) {
            context.resources.displayMetrics.let {
                width = it.widthPixels
                height = it.heightPixels
            }
        }
        // Formatted as width_height, for example 1080_2340.
        return "${width}_$height"
    }

    @SuppressLint("MissingPermission", "HardwareIds")
    fun getDeviceId3(
        context: Context,
        cache: LegoKVCache,
        defaultDevId: String?,
        enableLoadDeviceId: Boolean
    ): String {
        // Once an id has been computed, it is returned on every later call, whatever context,
        // cache or default is passed.
        val cachedId = cachedDeviceId
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId!!
        }
        var devId = defaultDevId
        var imei: String?
        try {
            if (enableLoadDeviceId) {
                imei = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).deviceId
            } else {
                imei = null
            }
        } catch (e: Throwable) {
            imei = null
        }
        // Sources are tried in order: the telephony device id, then the Wi-Fi MAC, then the
        // android_id setting. Any result that is blank or equals the listed placeholder is
        // rejected and the next source is tried. When enableLoadDeviceId is false, all three
        // lookups are skipped and imei stays null.
        if (StringUtils2.isBlankString(imei) || "0" == imei || "000000000000000" == imei) {
            try {
                if (enableLoadDeviceId) {
                    imei = (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
                        .connectionInfo.macAddress
                }
            } catch (e: Throwable) {
                imei = null
            }
            if (StringUtils2.isBlankString(imei) || "0" == imei || "02:00:00:00:00:00" == imei) {
                try {
                    if (enableLoadDeviceId) {
                        imei = Settings.System.getString(context.contentResolver, "android_id")
                    }
                } catch (e: Throwable) {
                    imei = null
                }
                if (StringUtils2.isBlankString(imei)) {
                    // defaultDevId is used only when every hardware source failed. If it is blank,
                    // the id stored under lego_devid is reused, or a newly generated one is saved,
                    // so the id stays the same across launches.
                    if (StringUtils2.isBlankString(devId)) {
                        // fall back to a stored id, generating and storing a new one if there is none
                        var storedId = cache.getString(context, "lego_devid", null)
                        if (StringUtils2.isBlankString(storedId)) {
                            storedId = UuidUtils.generateUuid(15)
                            if (StringUtils2.isBlankString(storedId)) {
                                // Returning here skips the memo field, so a later call tries
                                // generation again.
                                return "0"
                            }
                            cache.saveString(context, "lego_devid", storedId)
                        }
                        devId = storedId
                    }
                } else {
                    devId = imei
                }
            } else {
                devId = imei
            }
        } else {
            devId = imei
        }
        // The lowercased result is memoized for the rest of the process.
        devId = devId?.lowercase()
        cachedDeviceId = devId
        return devId ?: "0"
    }

    @SuppressLint("HardwareIds", "MissingPermission")
    fun getMacAddress(context: Context): String {
        if (cachedMacAddress.isNullOrBlank()) {
            try {
                (context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).apply {
                    cachedMacAddress = this.connectionInfo.macAddress
                }
            } catch (e: Throwable) {
            }
        }
        // Returns an empty string when the MAC could not be read; a blank read is retried on the
        // next call.
        return cachedMacAddress ?: ""
    }

}
