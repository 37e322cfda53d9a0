/*
 * Gathers a battery's readings into one immutable value, nesting adapter, battery-data and
 * charger-data objects beside plain integer and boolean fields. Its only custom behaviour is
 * toString, which lists the fields in constructor order but quotes the serial.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

/**
 * equals, hashCode and copy stay generated from all fifteen constructor properties; only toString
 * is replaced.
 */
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
    // Serial is quoted, unlike the generated data class format
    override fun toString(): String {
        // Nested values are printed through their own toString, so AdapterDetails and BatteryData
        // appear in generated form, and a Serial of ABC appears as Serial='ABC'.
        return "BatteryInfo(AdapterDetails=$AdapterDetails, AppleRawMaxCapacity=$AppleRawMaxCapacity" +
                ", BatteryData=$BatteryData, BatteryLife=$BatteryLife, BootVoltage=$BootVoltage" +
                ", ChargerData=$ChargerData, CycleCount=$CycleCount, DesignCapacity=$DesignCapacity" +
                ", IOReportLegendPublic=$IOReportLegendPublic, IsCharging=$IsCharging" +
                ", NominalChargeCapacity=$NominalChargeCapacity, Serial='$Serial', Temperature=" +
                "$Temperature, VirtualTemperature=$VirtualTemperature, Voltage=$Voltage)"
    }
}
