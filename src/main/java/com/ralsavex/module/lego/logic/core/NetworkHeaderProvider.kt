/*
 * Builds the HTTP header map sent to the server. A lazily created map holds device values computed
 * once on first use: resolution, model, OS and version, and brand. buildHeaders then writes
 * per-call values from the given client into that same map and returns it, so every call shares
 * and mutates one instance. Optional headers are removed when they do not apply, so values from an
 * earlier call do not linger.
 */
package com.ralsavex.module.lego.logic.core

import android.os.Build
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.lego.logic.utils.DeviceInfo
import com.ralsavex.module.lego.logic.utils.NetworkUtils
import com.ralsavex.module.lego.logic.utils.StringUtils2

/**
 * 发送到服务器端的HTTP HEAD信息
 */
class NetworkHeaderProvider(private val legoClient: LegoClient) {
  companion object {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
  }

  /**
   * Renaming the property getter avoids a JVM name clash with the private getHeaders() function.
   */
  @get:JvmName("headersLazy")
  private val headers: MutableMap<String, String> by lazy {
    val map = mutableMapOf<String, String>()
    // Uses the constructor's client. buildHeaders reads its parameter, so device values and
    // per-call values could come from different clients.
    val ctx = this@NetworkHeaderProvider.legoClient.context
    map.put("lego_resolution", DeviceInfo.getResolution(ctx))
    // Model and OS release are URL-encoded; brand is stored as is.
    map.put("lego_ua", StringUtils2.urlEncode(Build.MODEL))
    map.put("lego_os", "android")
    map.put("lego_osv", StringUtils2.urlEncode(Build.VERSION.RELEASE))
    map.put("lego_ak47", "")
    map.put("lego_brand", Build.BRAND)
    map.put("f", "58")
    map
  }

  /**
   * Every access in buildHeaders goes through here, so a patch can substitute the map.
   */
  private fun getHeaders(): MutableMap<String, String> {
    val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 26917, arrayOf<Class<*>>(), Map::class.java)
    if (result.isSupported) {
      return result.result as MutableMap<String, String>
    }
    return headers
  }

  fun buildHeaders(legoClient: LegoClient): Map<String, String> {
    val result = PatchProxy.proxy(arrayOf<Any?>(legoClient), this, changeQuickRedirect, false, 26918, arrayOf<Class<*>>(LegoClient::class.java), Map::class.java)
    if (result.isSupported) {
      return result.result as Map<String, String>
    }
    // Each put replaces the value left by the previous call.
    getHeaders().put("lego_appid", legoClient.appName)
    getHeaders().put("lego_productorid", legoClient.accessKey)
    getHeaders().put("lego_channelid", legoClient.channel)
    getHeaders().put("lego_version", DeviceInfo.getVersionName(legoClient.context) ?: "")
    getHeaders().put("request_remove_latlon", if (legoClient.requestRemoveLatlon) "1" else "0")

    // The MAC header is sent only when device-id loading is enabled. Turning it off removes a
    // value set earlier.
    if (legoClient.enableLoadDeviceId) {
      getHeaders().put("lego_mac", DeviceInfo.getMacAddress(legoClient.context))
    } else {
      getHeaders().remove("lego_mac")
    }
    // lego_devid is always set, and the flag is passed through to getDeviceId3.
    getHeaders().put("lego_devid", DeviceInfo.getDeviceId3(legoClient.context, legoClient.kvCache, legoClient.deviceId, legoClient.enableLoadDeviceId))
    if (legoClient.deviceQId.length > 0) {
      getHeaders().put("lego_devqid", legoClient.deviceQId)
    } else {
      getHeaders().remove("lego_devqid")
    }

    // One flag drives both headers: true sends request_remove_latlon=1 and drops lego_lat and
    // lego_lon.
    if (!legoClient.requestRemoveLatlon) {
      getHeaders().put("lego_lat", legoClient.latitude.toString())
      getHeaders().put("lego_lon", legoClient.longitude.toString())
    } else {
      getHeaders().remove("lego_lat")
      getHeaders().remove("lego_lon")
    }
    getHeaders().put("lego_apn", StringUtils2.urlEncode(NetworkUtils.getNetworkType(legoClient.context)))
    // Refreshed on every call, unlike the lazily cached device values.
    getHeaders().put("lego_clienttime", System.currentTimeMillis().toString())
    // Returns the shared mutable map itself, so a later call changes what earlier callers hold.
    return getHeaders()
  }
}
