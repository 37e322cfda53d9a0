/*
 * Holds a mutable high-price flag and its description text.
 */
package auction.vo

import androidx.annotation.Keep

@Keep
data class CheckoutPriceResultVo(
        //判断当前价格分段后价格之后是否比加价幅度还高
        var isHighPrice: Boolean,

        //判断当前价格分段后价格之后是以什么百分比计算的提示文案
        var desc: String
)
