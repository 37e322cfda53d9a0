/*
 * Immutable data holding a level id, its rights list and an optionally selected right id.
 */
package com.ralsavex.hunter.bussiness.vip2.dialog

import androidx.annotation.Keep
import com.ralsavex.hunter.bussiness.vip2.vo.Right

@Keep
data class VipBenefitDetailDialogData(
    val levelId: String?,
    val rights: List<Right>,
    val selectedRightId: String?
)
