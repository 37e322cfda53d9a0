package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

/**
 * 检测参数List元素type
 */
@Keep
data class TemplateVo(
        val properties: List<PropertiesItemVo>,
        val step: Int,
        val stepName: String
)
