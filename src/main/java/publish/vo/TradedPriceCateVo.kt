package publish.vo

import androidx.annotation.Keep

/**
 * Function: 卖价品类 VO
 */
@Keep
data class TradedPriceCateVo(
    var id: String, // 品类ID
    var name: String // 品类名称
)
