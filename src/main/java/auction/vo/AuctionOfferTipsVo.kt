/*
 * Groups bid tips, commerce config and tip text, with price bounds kept as strings.
 */
package auction.vo

import androidx.annotation.Keep

@Keep
data class AuctionOfferTipsVo(
        val bidTips: BidTips,
        val commerceConfig: CommerceConfig,
        val maxPrice: String,
        val minPrice: String,
        //用风格提示
        val tips: String
)
