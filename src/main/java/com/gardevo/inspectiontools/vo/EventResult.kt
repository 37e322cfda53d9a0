/*
 * Wraps a result code and message around EventData, which may be null.
 */
package com.gardevo.inspectiontools.vo

import androidx.annotation.Keep

@Keep
data class EventResult(
    val code: Int,
    val data: EventData?,
    val message: String
)
