/*
 * Holds an integer code, a message, and data of any type or null.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class ReportVo(val code: Int, val data: Any?, val message: String)
