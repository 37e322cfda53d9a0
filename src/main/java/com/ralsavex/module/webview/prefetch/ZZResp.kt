/*
 * Generic response envelope holding a code, an error message and a payload; the code defaults to 0
 * and the others to null.
 */
package com.ralsavex.module.webview.prefetch

import androidx.annotation.Keep

@Keep
class ZZResp<T>() {
    var respCode: Int = 0
    var errMsg: String? = null
    var respData: T? = null

    override fun toString(): String {
        return "respCode=${respCode}, errMsg=${errMsg}, respData=${respData}"
    }
}
