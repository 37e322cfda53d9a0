/*
 * Records scene-coded values as single-key JSON events in the client log, and skips any
 * scene/value pair already held in LruTraceCache. init must run first: until it does, reportValue
 * still writes the raw value to the logger, but it sends nothing and caches nothing, so the same
 * pair is tried again later. Before logging, encryptValue masks the value according to the prefix
 * of its scene code. The getters at the end return the collector objects themselves.
 */
package com.ralsavex.module.privacy.information

import android.content.Context
import com.dortefen.lego.clientlog.LegoLog
import com.dortefen.lego.clientlog.LegoManager
import com.ralsavex.module.privacy.policy.logger.PrivacyLogger
import org.json.JSONObject

object InformationReporter {
    private val logger: PrivacyLogger = PrivacyLogger.create("Information")
    private var appContext: Context? = null
    //记录后是否立即上传
    private var reportEnable = false

    fun init(applicationContext: Context) {
        appContext = applicationContext
    }

    fun reportValue(sceneCode: String, value: String?) {
        val safeValue = value ?: ""
        // The dedup key joins scene code and value, so "G10_00" with "home" gives "G10_00_home". A
        // null value counts as empty.
        val finalKey = "${sceneCode}_${safeValue}"
        if (LruTraceCache.contains(finalKey)) {
            logger.info("trace-ignore -> cacheSize=${LruTraceCache.size} sceneCode=${sceneCode} value=${safeValue}")
        } else {
            if (appContext != null) LruTraceCache.put(finalKey)
            logger.info("trace-report -> cacheSize=${LruTraceCache.size} sceneCode=${sceneCode} value=${safeValue}")
            // Spaces become underscores before masking, so "a b" is masked as "a_b".
            val encryptedValue = encryptValue(sceneCode, safeValue.replace(' ', '_'))
            val jsonObject = JSONObject()
            jsonObject.put(sceneCode, encryptedValue)
            val dataJson = jsonObject.toString()
            // Nothing is sent until init has set the context, and the pair is cached only once the
            // context is set.
            appContext?.let {
                LegoLog.logEvent(it, "privacy", "information", "value", dataJson)
                if (reportEnable) {
                    LegoManager.getInstance().flush()
                }
            }
        }
    }

    /**
     * 根据场景码对上报值做敏感信息脱敏处理。
     */
    private fun encryptValue(sceneCode: String, value: String): String {
        // The prefix is the text before the first underscore, so "A02_01" gives "A02". When there
        // is no underscore, indexOf returns -1, which is coerced to 0; the prefix then matches no
        // branch and the value passes through unchanged.
        val cloudPrefix = sceneCode.substring(0, sceneCode.indexOf("_").coerceAtLeast(0))
        return when (cloudPrefix) {
            "A01" -> SensitiveDataEncryptor.maskName(value)
            "A02" -> SensitiveDataEncryptor.maskMobile(value)
            "A12" -> SensitiveDataEncryptor.encryptBirthday(value)
            "A05" -> SensitiveDataEncryptor.maskAddress(value)
            "A13" -> SensitiveDataEncryptor.maskWechat(value)
            "A14" -> SensitiveDataEncryptor.maskQq(value)
            "C01" -> SensitiveDataEncryptor.maskIdentityNumber(value)
            "D21" -> SensitiveDataEncryptor.maskAll(value)
            "G09" -> SensitiveDataEncryptor.maskSegments(value)
            else -> value
        }
    }


    /**
     * Each getter returns the object itself, not a new instance.
     */
    fun getWifiInfoCollector() = WifiInfoCollector
    fun getUptimeProvider() = UptimeProvider
    fun getSystemInfoProvider() = SystemInfoProvider
    fun getDeviceInfo() = DeviceInfo
    fun getNetworkStateReader() = NetworkStateReader
    fun getOaidProvider() = OaidProvider
    fun getRootChecker(): Root {
        return Root
    }

}
