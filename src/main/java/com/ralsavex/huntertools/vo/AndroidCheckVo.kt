/*
 * Immutable holder of four nullable strings; any field may be null.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class AndroidCheckVo(

    val deviceName: String?,

    val productName: String?,

    val manufacturerName: String?,

    val serial: String?,
)
