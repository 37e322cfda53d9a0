package publish.vo

import androidx.annotation.Keep

/**
 * Function: 机型 VO
 */
@Keep
data class PublishModelItemVo(
    var brandId: String,
    var cateId: String,
    var id: String,
    var name: String,
    var selected: Boolean = false // 是否被选中
)
