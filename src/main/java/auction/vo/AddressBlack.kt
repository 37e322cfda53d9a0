/*
 * Immutable pair of a name and a token, both non-null strings.
 */
package auction.vo

import androidx.annotation.Keep

@Keep
data class  AddressBlack(
    val name:String,
    val token:String
)
