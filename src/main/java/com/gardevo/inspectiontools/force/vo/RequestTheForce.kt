/*
 * Wraps a cmd string and label around a RequestTheForceParam carrying the udid.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class RequestTheForce(
    val cmd: String,
    val param: RequestTheForceParam,
    val label: String,
)
