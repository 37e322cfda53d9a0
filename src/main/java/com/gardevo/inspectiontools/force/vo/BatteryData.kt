/*
 * Holds a health metric, a Long manufacture date and MfgData text.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class BatteryData(
    val BatteryHealthMetric: Int,
    val ManufactureDate: Long,
    val MfgData: String
)
