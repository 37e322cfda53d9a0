/*
 * Mutable pairing of a date string with panic text, both nullable.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class PanicFullVo(var date: String?, var panicString: String?)
