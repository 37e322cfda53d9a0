/*
 * Wraps a single pass flag; @Keep stops code shrinking from removing or renaming it.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class CheckUidVo(
    val isPass: Boolean
)
