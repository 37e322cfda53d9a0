/*
 * Immutable holder for six nullable strings; @Keep stops code shrinking from removing or renaming
 * its members.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class EarPhoneRespVo(
    val sn: String?,
    val model: String?,
    val color: String?,
    val status: String?,
    val desc: String?,
    val pic: String?
)
