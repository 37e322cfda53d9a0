/*
 * Holds a protocol's version and URL, and whether signing it is required.
 */
package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

@Keep
data class ProtocolVo(
    val version: String,
    val url: String,
    val needSignProtocol: Boolean
)
