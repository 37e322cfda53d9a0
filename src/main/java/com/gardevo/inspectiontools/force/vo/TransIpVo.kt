/*
 * Carries an IP address with its location and operator details; every field is nullable.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class TransIpVo(
    val ipAddress: String?,
    val country: String?,
    val province: String?,
    val city: String?,
    val operator: String?,
    val myIpAddress: String?,
)
