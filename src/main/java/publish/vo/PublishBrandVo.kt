package publish.vo

import androidx.annotation.Keep

/**
 * Function: 信息体-品牌 VO
 */
@Keep
data class PublishBrandVo(
    var data: MutableList<PublishBrandItemVo>
)
