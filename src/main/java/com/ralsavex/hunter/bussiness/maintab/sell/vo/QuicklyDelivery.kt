/*
 * Describes a quick-delivery card with a background image, optId, title and subtitle, each
 * nullable; its optId must be non-null before it is passed to checkPostRights.
 */
package com.ralsavex.hunter.bussiness.maintab.sell.vo

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect

@Keep
data class QuicklyDelivery(
        /**
         * 背景图
         */
        val backgroundUrl: String?,
        /**
         * 标签 Id
         */
        val optId: String?,
        /**
         * 标题
         */
        val title: String?,
        /**
         * 副标题
         */
        val subTitle: String?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
