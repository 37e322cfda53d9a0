/*
 * Carries a non-null command, integer code and message, plus an untyped payload that may be null.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class GetReportResultVo (
    val CMD :String,
    val Data: Any?,
    val Code :Int,
    val Message:String
)
