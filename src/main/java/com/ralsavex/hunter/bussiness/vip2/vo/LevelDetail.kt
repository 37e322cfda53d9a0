/*
 * Carries one membership level's ids, names, rights, right groups, reminder and benefits text;
 * every field is nullable.
 */
package com.ralsavex.hunter.bussiness.vip2.vo

import androidx.annotation.Keep

@Keep
data class LevelDetail(
    val curSubLevel: Boolean?,
    val levelId: String?,
    val levelName: String?,
    val showLevelName: String?,
    val rights: List<Right?>?,

    val remindText: String?,
    val totalBenefits: String?,
    val rightGroups: List<RightGroup?>?,

)
