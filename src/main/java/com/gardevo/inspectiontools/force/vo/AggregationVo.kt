/*
 * Immutable pairing of a nullable title with nullable content text.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class AggregationVo(
    val title: String?,
    val content: String?
)
