/*
 * Carries a user's own offer price and offer count, both as strings.
 */
package auction.vo

import androidx.annotation.Keep

@Keep
data class OfferPericeInfoVo(
    val myPrice: String,
    val offerTimes: String)
