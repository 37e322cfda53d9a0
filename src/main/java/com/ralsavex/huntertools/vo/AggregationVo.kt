/*
 * Immutable pair of nullable title and content strings; @Keep stops shrinker renaming.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class AggregationVo(

    val title: String?,

    val content: String?
)
