/*
 * Holds four nullable string values; @Keep stops shrinking from removing or renaming them.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class ForceDataVo(
    val HostID: String?,
    val SystemBUID: String?,
    val EscrowBag: String?,
    val WiFiMACAddress: String?
)
