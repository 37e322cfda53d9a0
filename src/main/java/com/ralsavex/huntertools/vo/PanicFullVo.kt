/*
 * Pairs a date with its panic text; both are nullable and reassignable.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class PanicFullVo(var date: String?, var panicString: String?)
