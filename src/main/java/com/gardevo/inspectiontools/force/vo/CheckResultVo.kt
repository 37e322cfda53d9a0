/*
 * A result holder in which only data and cmd may be null; data is typed Any?.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class CheckResultVo(
    val code: String,
    val data: Any?,
    val msg: String,
    val cmd: String?,
    val param: String
)
