/*
 * Holds a single nullable service URL string and nothing else.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class AndroidInstallVo(
    val serviceUrl:String?
)
