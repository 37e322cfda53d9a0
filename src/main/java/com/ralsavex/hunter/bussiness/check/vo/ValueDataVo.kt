package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

/**
 * 检测项取值数据type
 */
@Keep
data class ValueDataVo(
        val isNormal: Boolean,
        val isSelected: Boolean,
        val valueId: Int,
        val valueText: String
)
