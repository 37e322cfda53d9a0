/*
 * Holds one tab from queryHotTabNames with a display name and an Int code; queryHotDataByTabCode
 * takes that code as a String, so code 3 is sent as "3".
 */
package com.ralsavex.hunter.bussiness.maintab.sell.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
data class TabInfoVo(
        /**
         * 标签名称
         */
        val tabName: String,
        /**
         * 标签code
         */
        val tabCode: Int
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
