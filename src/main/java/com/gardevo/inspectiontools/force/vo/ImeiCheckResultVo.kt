/*
 * Groups a report id, a test time and nested item values; every field, the checkItems list
 * included, may be null.
 */
package com.gardevo.inspectiontools.force.vo

import androidx.annotation.Keep

@Keep
data class ImeiCheckResultVo(
        val phoneReportId: String?,
        val mobelItem: MobelItem?,
        val romItem: RomItem?,
        val testTime: String?,
        val colorItem: ColorItem?,
        val checkItems: List<CheckItems>?
)
