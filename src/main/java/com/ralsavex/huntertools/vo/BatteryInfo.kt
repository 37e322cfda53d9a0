/*
 * Collects one battery reading: adapter details, nested battery and charger data, capacities,
 * cycle count, temperatures, voltages, charging state and serial, held as given with no checks or
 * unit conversion.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep
import com.ralsavex.huntertools.business.check.vo.AdapterDetails

@Keep
data class BatteryInfo(
    val AdapterDetails: AdapterDetails,
    val AppleRawMaxCapacity: Int,
    val BatteryData: BatteryData,
    val BatteryLife: Int,
    val BootVoltage: Int,
    val ChargerData: ChargerData,
    val CycleCount: Int,
    val DesignCapacity: Int,
    val IOReportLegendPublic: Boolean,
    val IsCharging: Boolean,
    val NominalChargeCapacity: Int,
    val Serial: String,
    val Temperature: Int,
    val VirtualTemperature: Int,
    val Voltage: Int
) {
    // Same as the generated form, except that Serial is quoted.
    override fun toString(): String =
        "BatteryInfo(AdapterDetails=$AdapterDetails, AppleRawMaxCapacity=$AppleRawMaxCapacity" +
            ", BatteryData=$BatteryData, BatteryLife=$BatteryLife, BootVoltage=$BootVoltage" +
            ", ChargerData=$ChargerData, CycleCount=$CycleCount, DesignCapacity=$DesignCapacity" +
            ", IOReportLegendPublic=$IOReportLegendPublic, IsCharging=$IsCharging" +
            ", NominalChargeCapacity=$NominalChargeCapacity, Serial='$Serial', Temperature=" +
            "$Temperature, VirtualTemperature=$VirtualTemperature, Voltage=$Voltage)"
}
