/*
 * Pairs a pass flag with a license URL; neither field is nullable.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class CheckTokenVo(
    val isPass: Boolean,
    val licenseUrl: String
)
