/*
 * Base for the mine-page entries, giving a shared icon, title, style type, item list and a "more"
 * link that every subclass inherits.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

@Keep
open class MyselfToolsBaseVo {
    /**
     * 图标
     */
    val icon: String? = null

    /**
     * 标题
     */
    val title: String? = null

    /**
     * 类型 0:旧展示 1：新展示
     */
    val type: String = OLD_STYLE

    val itemList: List<MyProfileItemInfo>? = null

    val moreIcon: String? = null

    val moreDesc: String? = null

    val moreJumpUrl: String? = null

    companion object {
        /**
         * Used as the type when none is supplied.
         */
        const val OLD_STYLE = "0"

        const val NEW_STYLE = "1"
    }
}
