/*
 * Holds an IP address, brand id and model id, each nullable.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class PhoneInfoVo(
	val ipAddress: String?, val brandId: String?, val modelId: String?,
)
