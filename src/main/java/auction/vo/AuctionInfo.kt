/*
 * Describes the timing of one auction session; every field, including times and seconds, is a
 * string.
 */
package auction.vo

import androidx.annotation.Keep

@Keep
/**
 * 当前拍卖信息
 * 下场拍卖信息
 */
data class AuctionInfo(
    val auctionSeconds: String,
    val endDeadline: String,
    val endTime: String,
    val payTimeOutTime: String,
    val sessionId: String,
    val startDeadline: String,
    val startTime: String
)
