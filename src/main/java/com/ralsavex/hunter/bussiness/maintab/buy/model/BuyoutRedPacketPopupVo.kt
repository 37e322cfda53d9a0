/*
 * Holds nullable red-packet popup fields: the count and reduction amount as text, titles, a jump
 * target and an info list.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model

import androidx.annotation.Keep

@Keep
data class BuyoutRedPacketPopupVo(
  val redPackCount: String?,
  val redPackReductionAmount: String?,
  val title: String?,
  val subTitle: String?,
  val jumpUrl: JumpUrl?,
  val redPacketInfoList: List<RedPacketInfo>?,
)
