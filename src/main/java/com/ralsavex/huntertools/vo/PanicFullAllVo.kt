/*
 * Bundles device and account identifiers with a list of PanicFullVo entries into one immutable
 * report.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class PanicFullAllVo(
    val uid: String,
    val imei: String,
    val sn: String,
    val channel: String,
    val reportId: String,
    val detail: List<PanicFullVo>,
    val tk: String,
    val version: String,
)
