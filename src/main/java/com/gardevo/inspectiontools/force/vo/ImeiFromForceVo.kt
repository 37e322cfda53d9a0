/*
 * Holds an InternationalMobileEquipmentIdentity and SerialNumber pair, each defaulting to an empty
 * string.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class ImeiFromForceVo(
    val InternationalMobileEquipmentIdentity: String = "", val SerialNumber: String = "",
)
