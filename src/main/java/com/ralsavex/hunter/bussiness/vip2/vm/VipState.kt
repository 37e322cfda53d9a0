package com.ralsavex.hunter.bussiness.vip2.vm

import androidx.annotation.Keep
import com.ralsavex.hunter.bussiness.vip2.vo.LevelDetail
import com.ralsavex.hunter.bussiness.vip2.vo.VipDataVoItem

/**
 * VIP状态
 * */
@Keep
data class VipState(
    val data: List<VipDataVoItem> = listOf(),
    val loadFailed: Boolean = false,
    val isLoading: Boolean = false,
    val currentMainIndex: Int = 0,
    val currentSubIndex: Int = 0,
    val subLevels: List<LevelDetail> = listOf(),
    val curtMainLevelId: String = "",
    val curtMainLevelName: String = "",
    val curtSubLevelId: String = "",
    val curtSubLevelName: String = ""
)
