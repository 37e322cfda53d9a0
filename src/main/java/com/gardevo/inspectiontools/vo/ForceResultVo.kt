/*
 * Holds a CMD string, untyped nullable Data, an integer Code and Message.
 */
package com.gardevo.inspectiontools.vo

import androidx.annotation.Keep

@Keep
data class ForceResultVo(
    val CMD: String,
    val Data: Any?,
    val Code: Int,
    val Message: String
)
