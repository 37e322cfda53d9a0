/*
 * Holds an area, a title and start and end dates, each a nullable string.
 */
package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

@Keep
data class Right(
    val area: String?,
    val endDate: String?,
    val startDate: String?,
    val title: String?
)
