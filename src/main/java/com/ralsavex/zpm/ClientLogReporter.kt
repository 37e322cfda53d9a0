/*
 * Sends analytics events through LegoLog, adding the held A/B content under the ABContent key
 * whenever it is non-null. Events come either as a ready map or as a flat key/value vararg list
 * that is folded into a new map. While ZPMManager.isEnabled() is true, an odd-length list or a key
 * equal to uid (any case) throws instead of logging.
 */
package com.ralsavex.zpm

import android.text.TextUtils
import com.dortefen.lego.clientlog.LegoLog
import com.dortefen.lego.clientlog.LegoManager

internal object ClientLogReporter {

    /** The object itself, for callers that reach it as ClientLogReporter.instance. */
    @JvmField
    val instance: ClientLogReporter = this

    fun reportWithMap(event: String?, pageId: String?, params: MutableMap<String, out String?>) {
        val temp = AbContentHolder.getAbContent()
        if (temp != null) {
            // The cast lets ABContent be written into the caller's own map, so the caller sees
            // that entry afterwards.
            @Suppress("UNCHECKED_CAST")
            (params as MutableMap<String, String?>)["ABContent"] = temp
        }
        LegoLog.logEventWithMap(ZPMManager.application, event, pageId, params)
    }

    fun reportWithPairs(event: String?, action: String?, vararg params: String) {
        if (ZPMManager.isEnabled() && params.size % 2 == 1) {
            ZpmTracer.trace("LegoUtils -> invalid params length")
            throw RuntimeException("invalid params length")
        }
        val map = HashMap<String, String>()
        if (params.isNotEmpty()) {
            var i = 0
            // Steps over pairs, so a trailing unpaired key is dropped when the length check is
            // off; for example, [a, 1, b] keeps only a=1. Pairs with an empty key or value are
            // skipped.
            while (i < params.size - 1) {
                val k = params[i]
                val v = params[i + 1]
                if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                    map[k] = v
                }
                // 不允许打点
                if (ZPMManager.isEnabled() && "uid".equals(k, ignoreCase = true)) {
                    throw RuntimeException("lego trace key 'uid' is sensitive, please replace with other key")
                }
                i += 2
            }
        }

        val abContent = AbContentHolder.getAbContent()
        if (abContent != null) {
            map["ABContent"] = abContent
        }
        LegoLog.logEventWithMap(ZPMManager.application, event, action, map)
    }

    fun flush() {
        LegoManager.getInstance().flush()
    }
}
