/*
 * Groups five nullable device identifier strings, so any one may be absent.
 */
package com.gardevo.inspectiontools.vo

import androidx.annotation.Keep

@Keep
data class ForceDataVo(
    val imei: String?,
    val productType: String?,
    val modelNumber: String?,
    val serialNumber: String?,
    val udid: String?,
)
