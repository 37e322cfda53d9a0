/*
 * Pairs an integer event code and name with its EventContent payload.
 */
package com.gardevo.inspectiontools.vo

import androidx.annotation.Keep

@Keep
data class EventData(
    val eventCode: Int,
    val eventName: String,
    val eventContent: EventContent
)
