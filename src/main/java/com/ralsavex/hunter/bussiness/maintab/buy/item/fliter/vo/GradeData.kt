/*
 * Two nullable option lists, groups and grades, each holding DefaultItem entries.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo

import androidx.annotation.Keep

@Keep
data class GradeData(
    val groupList: List<DefaultItem>?,
    val gradeList: List<DefaultItem>?,
)
