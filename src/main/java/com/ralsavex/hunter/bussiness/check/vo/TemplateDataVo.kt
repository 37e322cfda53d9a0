package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

/**
 * 检测环节最外层数据type
 */
@Keep
data class TemplateDataVo(
        val template: List<TemplateVo>,
        val templateId: Int,
        val templateVersion: Int
)
