/*
 * Holds VIP screen state: the level data plus the selected main and sub level, tracked both by
 * index and by id and name.
 */
package com.ralsavex.hunter.bussiness.vip.vm

import androidx.annotation.Keep
import com.ralsavex.hunter.bussiness.vip.vo.LevelDetail
import com.ralsavex.hunter.bussiness.vip.vo.VipDataVoItem

/**
 * Every field has an empty or zero default, so VipState() builds an empty starting state.
 */
@Keep
data class VipState(
    val data: List<VipDataVoItem> = emptyList(),  // api data
    val currentMainIndex: Int = 0,         // 当前选中的主level index
    val currentSubIndex: Int = 0,          // 当前选中的子level index
    val subLevels: List<LevelDetail> = emptyList(), // 当前主level下的subLevels
    val curtMainLevelId: String = "",
    val curtMainLevelName: String = "",
    val curtSubLevelId: String = "",
    val curtSubLevelName: String = ""
)
