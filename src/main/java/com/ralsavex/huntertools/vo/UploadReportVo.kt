/*
 * Immutable holder of one boolean status; @Keep stops shrinkers removing or renaming it.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class UploadReportVo(
    val status: Boolean
)
