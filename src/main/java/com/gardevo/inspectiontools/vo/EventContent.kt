/*
 * Carries a single udid string, which EventData holds as eventContent.
 */
package com.gardevo.inspectiontools.vo

import androidx.annotation.Keep

@Keep
data class EventContent(
    val udid: String,
)
