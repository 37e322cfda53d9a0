/*
 * Carries a single mutable flag saying whether the balance suffices.
 */
package auction.vo

import androidx.annotation.Keep

@Keep
data class AuctionPriceResultVo(
        var balaceEnough: Boolean
)
