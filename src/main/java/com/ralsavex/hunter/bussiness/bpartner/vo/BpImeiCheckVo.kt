/*
 * Holds whether an IMEI check passed, with an optional message.
 */
package com.ralsavex.hunter.bussiness.bpartner.vo

import androidx.annotation.Keep

@Keep
data class BpImeiCheckVo(
    val passCheck: Boolean,
    val checkMsg: String?
)
