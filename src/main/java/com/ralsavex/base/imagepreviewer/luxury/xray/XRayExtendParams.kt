/*
 * Turns an optional JSON string into XRayExtendParams, returning null for empty or unparsable
 * input and using defaults for absent fields.
 */
package com.ralsavex.base.imagepreviewer.luxury.xray

import org.json.JSONObject

data class XRayExtendParams(
    val deviceCornerRadiusDp: Float?,
    val qcCheckStatus: Int,
    val qcCheckText: String,
    val qcCheckDesc: String,
    val qcCheckTime: String,
) {
    companion object {
        @JvmStatic
        fun fromJson(json: String?): XRayExtendParams? {
            if (json.isNullOrEmpty()) return null
            return try {
                val obj = JSONObject(json)
                // The NaN fallback flags a missing or non-numeric radius; NaN, zero and negative
                // values become null, while 12.5 becomes 12.5f.
                val cornerRaw = obj.optDouble("deviceCornerRadius", Double.NaN)
                XRayExtendParams(
                    deviceCornerRadiusDp = if (cornerRaw.isNaN() || cornerRaw <= 0) null else cornerRaw.toFloat(),
                    qcCheckStatus = obj.optInt("qcCheckStatus", 0),
                    qcCheckText = obj.optString("qcCheckText", " "),
                    qcCheckDesc = obj.optString("qcCheckDesc", " "),
                    qcCheckTime = obj.optString("qcCheckTime", " "),
                )
            } catch (_: Exception) {
                // Malformed JSON makes the JSONObject constructor throw, giving null instead of
                // partial params.
                null
            }
        }
    }
}
