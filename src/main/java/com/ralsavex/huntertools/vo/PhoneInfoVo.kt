/*
 * Carries an IP address with brand and model identifiers, each possibly null.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class PhoneInfoVo(val ipAddress: String?, val brandId: String?,val modelId: String?,)
