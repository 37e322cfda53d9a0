/*
 * Groups a report id, a test time, nested items and a check list, all nullable.
 */
package com.ralsavex.huntertools.vo

import androidx.annotation.Keep

@Keep
data class ImeiCheckResultVo(
    val phoneReportId: String?,
    val mobelItem: MobelItem?,
    val romItem: RomItem?,
    val testTime :String?,
    val colorItem: ColorItem?,
    val checkItems: List<CheckItems>?
)
