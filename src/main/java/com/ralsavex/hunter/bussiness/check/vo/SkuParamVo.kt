package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

/**
 * 检测环节参数数据type
 */
@Keep
data class SkuParamVo(
        val itemId: Int,
        val itemName: String,
        val valueId: Int,
        val valueName: String
)
