/*
 * Holds a title, a message, four action texts and a target URL, all as strings.
 */
package auction.vo

import androidx.annotation.Keep

@Keep
data class BlackAddressTips(
        val cancelText: String,
        val delText: String,
        val message: String,
        val okText: String,
        val title: String,
        val toUrl: String,
        val viewText: String
)
