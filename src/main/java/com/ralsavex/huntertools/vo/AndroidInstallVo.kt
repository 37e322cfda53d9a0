/*
 * Wraps a single nullable serviceUrl; callers must handle its absence.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class AndroidInstallVo(

    val serviceUrl: String?
)
