/*
 * Pairs an integer status code with its tip text.
 */
package auction.vo

import androidx.annotation.Keep

@Keep
data class BidTips(
        val status: Int,
        val tips: String
)
