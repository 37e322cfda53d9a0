/*
 * Decides for each domain whether a cookie write should be full or incremental, by comparing the
 * time since the last recorded full write with a configurable interval. The last-write times live
 * in an in-memory map that is loaded lazily from SpStorage and guarded by lock.
 * updateFullWriteTime records the current time, then saves a snapshot of the whole map on the IO
 * dispatcher. Failures are reported to apmLogger instead of being thrown.
 */
package com.ralsavex.module.webview.container.buz.cookie

import com.google.gson.reflect.TypeToken
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.feconf.FeConfigManager
import com.ralsavex.module.webview.container.util.JsonUtils
import com.ralsavex.module.webview.container.util.SpStorage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 控制cookie全量写入的频次
 *
 */
object CookieFullWriteCheck {

    /**
     * 基准间隔时间（毫秒）, 时间间隔小于这个的就走增量写
     */
    val fullWriteIntervalMillis: Long
        get() {
            // The fallback is 120 s, i.e. 120000 ms, used when the config value is absent or not
            // numeric.
            val DEFAULT: Long = 120 /*2min*/ * 1000
            return FeConfigManager.getCookieWriteMinInterval()?.toDoubleOrNull()?.let {
                // The config value is taken as seconds; toLong drops any fraction, so "90.7" gives
                // 90 * 1000 = 90000 ms.
                it.toLong() * 1000
            } ?: DEFAULT
        }

    /**
     * 最近一次全量cookie写入时间
     */
    private val fullWriteTimeCaches by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // If the stored JSON is missing or can't be parsed, the map starts empty, so every domain
        // starts at time 0.
        val json = SpStorage.getString("full_write_cookie_time", null)
        val map: HashMap<String, Long> =
            JsonUtils.fromJson(json, object : TypeToken<HashMap<String, Long>>() {}.type)
                ?: HashMap()
        map
    }

    private val lock: Object = Object()

    fun needsFullWrite(domain: String?): Boolean {
        return try {
            val f = fullWriteIntervalMillis
            // A null or never-recorded domain gives 0, so the elapsed time is the full epoch
            // millis and a full write is required. The comparison is strict, so an elapsed time
            // exactly equal to the interval still means an incremental write.
            val t = getLastFullWriteTime(domain)
            (System.currentTimeMillis() - t) > f
        } catch (e: Throwable) {
            // Any failure answers true, so a full write happens.
            WebContainer.apmLogger.warnParams(
                "need_full_write_cookie_err",
                "msg",
                e.message ?: "unknown"
            )
            // 异常的话返回true
            true
        }
    }

    fun updateFullWriteTime(domain: String?) {
        try {
            // A null domain is not recorded.
            domain ?: return

            /**
             * 1.更新时间
             */
            synchronized(lock) { fullWriteTimeCaches[domain] = System.currentTimeMillis() }

            /**
             * 2.写入sp
             */
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                // The map is copied under lock, so serialization runs on the copy while other
                // threads keep updating the live map.
                val json = synchronized(lock) {
                    HashMap(fullWriteTimeCaches)
                }.let { cache ->
                    JsonUtils.toJson(cache)
                }
                SpStorage.putString("full_write_cookie_time", json)
            }
        } catch (e: Throwable) {
            WebContainer.apmLogger.warnParams(
                "update_full_write_cookie_time_err",
                "msg",
                e.message ?: "unknown"
            )
        }
    }

    private fun getLastFullWriteTime(domain: String?): Long {
        // A null domain counts as never written.
        domain ?: return 0
        return try {
            synchronized(lock) { fullWriteTimeCaches[domain] } ?: 0
        } catch (e: Throwable) {
            WebContainer.apmLogger.warnParams(
                "get_last_full_write_cookie_time_err",
                "msg",
                e.message ?: "unknown"
            )
            // A failed lookup also counts as never written, so needsFullWrite then asks for a full
            // write.
            0L
        }
    }
}
