package publish.vo

import androidx.annotation.Keep

/**
 * Function: 信息体-机型 VO
 */
@Keep
data class PublishModelVo(
    var data: List<PublishModelItemVo>
)
