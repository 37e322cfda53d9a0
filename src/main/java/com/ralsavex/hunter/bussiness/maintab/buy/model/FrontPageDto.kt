/*
 * Holds the same button, image and title fields plus an interest point list; unlike the bottom
 * data, status here is nullable too.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model

import androidx.annotation.Keep

@Keep
data class FrontPageDto(
    /**按钮文案**/
    val buttonText: String?,

    /**按钮跳转url**/
    val buttonUrl: String?,

    /**图片**/
    val imgUrl: String?,

    /**兴趣点列表**/
    val interestPointList: List<InterestPoint>?,

    val status: String?,

    /**副标题**/
    val subtitle: String?,

    /**标题**/
    val title: String?
)
