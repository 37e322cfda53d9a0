/*
 * Wraps a single result string, with @Keep shielding it from code shrinking.
 */
package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

@Keep
data class ReportInfoVo(
        val result: String
)
