package com.ralsavex.module.webview.container.buz.bridge

import androidx.annotation.Keep

/**
 * Base of the parameters a page passes to an ability method, parsed from the call's JSON.
 * [callback] names the page function that receives the result.
 */
@Keep
open class InvokeParam {
    var callback: String? = null

    /** True when the page gave no callback to answer to. */
    fun isCallbackInvalid(): Boolean = callback.isNullOrEmpty()
}
