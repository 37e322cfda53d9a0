package com.ralsavex.hunter.hotfix.vo

import androidx.annotation.Keep

/**
 * 热修复补丁配置
 */
@Keep
data class HotfixConfigVo(
        /**
         * 补丁信息列表
         */
        val patchList: List<HotfixPatchConfigVo>?
)
