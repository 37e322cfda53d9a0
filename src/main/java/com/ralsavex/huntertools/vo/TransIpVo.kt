/*
 * Holds an IP address's country, province, city and operator, plus a separate myIpAddress.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class TransIpVo(val ipAddress: String?,val country: String?,val province: String?,val city: String?,val operator: String?,val myIpAddress: String?)
