/*
 * Generic response holder with a message, a code starting at -1 and typed data.
 */
package com.ralsavex.lib.zzhotfix.common

import androidx.annotation.Keep

@Keep
class NetworkResponse<T> {
    var errMsg: String? = null
    var respCode: Int = -1
    var respData: T? = null

    companion object
}
