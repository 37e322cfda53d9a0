/*
 * Holds a device's name, product, manufacturer and serial, each nullable.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class AndroidCheckVo(
    val deviceName: String?,
    val productName: String?,
    val manufacturerName: String?,
    val serial: String?
)
