/*
 * Wraps the list of condition filters in one value object.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.item.fliter.vo

import androidx.annotation.Keep

@Keep
data class PhoneStateVo(

        // 成色对象数组
        val phoneState: List<PhoneStateFilter>
)
