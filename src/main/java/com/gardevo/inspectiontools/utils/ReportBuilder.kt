/*
 * Builds JSON strings through one shared Gson instance. getUidHash hashes the WLAN MAC joined with
 * the UID and caches the result per UID. buildCheckResult wraps a code, payload and message.
 * reportEvent nests an event in a result and dispatches it to HunterApplicationKit.mObserver.
 */
package com.gardevo.inspectiontools.utils

import com.google.gson.Gson
import com.gardevo.inspectiontools.HunterApplicationKit
import com.gardevo.inspectiontools.force.vo.CheckResultVo
import com.gardevo.inspectiontools.vo.EventContent
import com.gardevo.inspectiontools.vo.EventData
import com.gardevo.inspectiontools.vo.EventResult
import com.ralsavex.module.webview.common.util.HashUtils

import kotlin.jvm.JvmOverloads

object ReportBuilder {

    private val gson = Gson()

    @Volatile private var cachedUidHash: String? = null
    @Volatile private var cachedUid: String? = null

    /**
     * 返回 uidHash = encode(MAC + "_" + UID)。
     * UID 为空时使用 "0"。结果缓存，UID 变化时自动重新计算。
     */
    @Synchronized
    fun getUidHash(): String {
        // An empty UID becomes "0", so the hash input is the MAC followed by "_0".
        val uid = IDConfig.UID.takeIf { it.isNotEmpty() } ?: "0"
        // The cache is keyed only on UID; a changed MAC with the same UID returns the old hash.
        if (uid == cachedUid && cachedUidHash != null) return cachedUidHash!!
        val hash = HashUtils.hash("${IpInfoReporter.getWlanMacAddress()}_$uid")
        cachedUidHash = hash
        cachedUid = uid
        return hash
    }

    /**
     * Java callers may omit param, which defaults to the empty string; cmd is always null.
     */
    @JvmOverloads
    fun buildCheckResult(
        code: String,
        data: Any?,
        msg: String,
        param: String = "",
    ): String =
        gson.toJson(CheckResultVo(
            code = code,
            data = data,
            msg = msg,
            cmd = null,
            param = param,
        ))

    /**
     * Serializes the event and dispatches it to the observer.
     */
    fun reportEvent(
        resultCode: Int,
        eventCode: Int,
        eventName: String,
        udid: String,
        msg: String,
    ) {
        val json = gson.toJson(
            EventResult(
                code = resultCode,
                data = EventData(
                    eventCode = eventCode,
                    eventName = eventName,
                    eventContent = EventContent(udid = udid),
                ),
                message = msg,
            ),
        )
        HunterApplicationKit.mObserver.dispatch(json)
    }
}
