package com.ralsavex.module.webview.container.buz.whitelist

import androidx.annotation.Keep

/**
 * Result of checking a url against the whitelist, locally or by the server
 * (respData of validateloadurl). [result] 1 lets the page open; otherwise [dialog] says what to
 * show instead.
 */
@Keep
class ValidateResult {
    var result: Int? = null

    /** Which check gave this result, for reporting. */
    var type: String? = null

    var dialog: Dialog? = null

    /** The url that was checked, when known. */
    var url: String? = null

    /** Set when the result came from the validator's cache. */
    @Transient
    var isCached: Boolean = false

    val isValid: Boolean
        get() = result == 1

    @Keep
    class Dialog {
        var title: String? = null
        var content: String? = null
        var buttonTitle: String? = null
    }

    companion object {
        @JvmStatic
        fun valid(): ValidateResult = ValidateResult().apply { result = 1 }

        @JvmStatic
        @JvmOverloads
        fun invalid(url: String? = null): ValidateResult = ValidateResult().apply {
            result = 0
            this.url = url
        }

        /** Used when no whitelist or strategy is set yet: the url is let through. */
        @JvmStatic
        fun fallback(): ValidateResult = ValidateResult().apply {
            result = 1
            type = "fallback"
        }
    }
}
