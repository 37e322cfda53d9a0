/*
 * Five Int charger fields; @Keep stops code shrinking from renaming or removing them.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class ChargerData(
    val ChargerID: Int,
    val ChargingCurrent: Int,
    val ChargingVoltage: Int,
    val NotChargingReason: Int,
    val VacVoltageLimit: Int
)
