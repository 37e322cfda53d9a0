/*
 * Groups an item's id and name with a mutable list of QcValueVo values.
 */
package com.ralsavex.hunter.bussiness.check.vo

import androidx.annotation.Keep

@Keep
data class QcDataVo(
        val itemId: Int,
        val itemName: String,
        val values: MutableList<QcValueVo>
) {

}
