/*
 * Response wrapper pairing a numeric code with a RespData payload, kept from shrinking by @Keep.
 */
package com.ralsavex.module.webview.debugger.databean

import androidx.annotation.Keep

@Keep
data class DevelopersInfoBean(
    val respCode: Int,
    val respData: RespData
)
