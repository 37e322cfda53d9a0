/*
 * Immutable value pair of a type string and a url string, kept by @Keep from shrinker removal or
 * renaming.
 */
package com.ralsavex.hunter.bussiness.deposit.vo

import androidx.annotation.Keep

@Keep
data class DepositOrderVo(val type: String, val url: String)
