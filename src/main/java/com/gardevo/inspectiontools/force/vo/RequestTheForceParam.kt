/*
 * Carries a single non-null udid string, nested inside RequestTheForce as param.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class RequestTheForceParam(val udid: String)
