/*
 * Immutable triple of title, operType and lineId strings, each required non-null.
 */
package com.ralsavex.hunter.bussiness.deposit.vo

import androidx.annotation.Keep

@Keep
data class DepositTypeVo(val title: String, val operType: String, val lineId: String)
