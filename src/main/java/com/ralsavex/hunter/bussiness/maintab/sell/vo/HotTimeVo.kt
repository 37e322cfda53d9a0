/*
 * Holds the hot-items header config returned by getHotMachineConfig: a title, a listing date, the
 * inspection button text and two jump URLs, all declared non-null.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
data class HotTimeVo(
        /**
         * 标题
         */
        val title: String,
        /**
         * 法拍回收品上架时间
         */
        val displayDate: String,
        /**
         * 点击更多
         */
        val moreJumpUrl: String,
        /**
         * 点击前往质检
         */
        val bmInspectButtonText: String,
        /**
         * 查看全部
         */
        val viewAllJumpUrl: String
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
