/*
 * Groups business line IDs, fee names, an isShow integer, text and a URL; guaranteeFee is typed
 * Any.
 */
package auction.vo

import androidx.annotation.Keep

@Keep
data class CommerceConfig(
        val businessLineId: List<Int>,
        val guaranteeFee: Any,
        val guaranteeFeeName: String,
        val isShow: Int,
        val serviceFeeName: String,
        val text: String,
        val url: String
)
