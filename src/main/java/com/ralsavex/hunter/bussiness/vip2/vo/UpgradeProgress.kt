package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

/**
 * @description：升级进度
 */
@Keep
data class UpgradeProgress(
        val toNextLevelNeedMoney: Double?,
        val toNextLevelText: String?,
        val curLevelId: String?,
        val curLevelName: String?,
        val nextLevelId: String?,
        val nextlevelName: String?,
        val progress: String?,
)
