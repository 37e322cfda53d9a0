/*
 * Result holder with required code, msg and param, while data and cmd may be null.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class CheckResultVo(val code: String, val data: Any?, val msg: String, val cmd: String?, val param: String)
