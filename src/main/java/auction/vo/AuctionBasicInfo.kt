/*
 * Pairs a nullable current session with a required next session; all other values are strings.
 */
package auction.vo

import androidx.annotation.Keep

@Keep
/**
 * 拍卖场 基本信息
 */
data class AuctionBasicInfo(
    val auctionType: String,
    val cate1Id: String,
    val current:AuctionInfo?,
    val hasCurrent: String,
    val systime: String,
    val next:AuctionInfo
)
