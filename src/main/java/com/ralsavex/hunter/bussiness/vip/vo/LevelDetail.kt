package com.ralsavex.hunter.bussiness.vip.vo

import androidx.annotation.Keep

/**
 * Description : 等级详情
 */


@Keep
data class LevelDetail(
        val curSubLevel: Boolean?,
        val levelId: String?,
        val levelName: String?,
        val showLevelName: String?,
        val rights: MutableList<Right>?,
        val remindText: String?,
)
