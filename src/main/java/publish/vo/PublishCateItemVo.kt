package publish.vo

import androidx.annotation.Keep

/**
 * Function: 品类 VO
 */
@Keep
data class PublishCateItemVo(
    var cateName: String,
    var cateId: String
)
