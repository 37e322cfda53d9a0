/*
 * Mutable query values; page and category fields default to empty, and the nullable ones must be
 * passed explicitly.
 */
package auction.vo

import androidx.annotation.Keep

@Keep
/**
 * 接口参数
 */
data class AuctionListRequestParams (
    var pageSize: String = "",
   var pageNum: String = "",
    var auctionType:String?,
    var cateId: String = "",
    var isAttention:String?,
    var sellerId:String?,
    var sessionId:String?
)
