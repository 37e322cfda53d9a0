/*
 * Wraps a list of ReportInfoVo entries, and the list itself is non-nullable.
 */
package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

@Keep
data class BusinessReportVo(
        val reportInfo: List<ReportInfoVo>
)
