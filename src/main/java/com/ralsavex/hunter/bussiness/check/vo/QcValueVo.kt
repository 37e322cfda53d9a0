/*
 * Pairs a value id with its display name, as listed inside QcDataVo.
 */
package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

@Keep
data class QcValueVo(
        val valueId: Int,
        val valueName: String
)
