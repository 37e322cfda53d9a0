/*
 * Generic Gson response wrapper with a numeric code (the request code treats 0 as success), a
 * message and a typed payload.
 */
package com.ralsavex.module.webview.prerender

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
class PrerenderResp<T> {
    var respCode = 0
    var errMsg: String? = null
    var respData: T? = null

    override fun toString() = "respCode=$respCode, errMsg=$errMsg, respData=$respData"
}
