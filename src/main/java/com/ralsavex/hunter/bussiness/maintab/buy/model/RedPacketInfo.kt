/*
 * Carries a title, subtitle, whole-number amount and noBrowse flag, all nullable and with no
 * defaults, so each must be passed.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model

import androidx.annotation.Keep

@Keep
data class RedPacketInfo(
    val title: String?,
    val subTitle: String?,
    val redPacketAmount: Int?,
    val noBrowse: Boolean?
)
