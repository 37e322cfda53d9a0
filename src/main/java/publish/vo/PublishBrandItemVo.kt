package publish.vo

import androidx.annotation.Keep

/**
 * Function: 品牌 VO
 */
@Keep
data class PublishBrandItemVo(
    var brandId: String,
    var cateId: String,
    var id: String,
    var name: String
)
