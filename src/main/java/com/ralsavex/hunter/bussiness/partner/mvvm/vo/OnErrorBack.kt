/*
 * Pairs a required error type string with a required errorOrFail message string.
 */
package com.ralsavex.hunter.bussiness.partner.mvvm.vo

import androidx.annotation.Keep

@Keep
public data class OnErrorBack(
    val errorType: String,
    val errorOrFail: String
)
