/*
 * Holds the button text and url, image, title and subtitle, all nullable; status alone is
 * non-null, so every instance must be given one.
 */
package com.ralsavex.hunter.bussiness.maintab.buy.model

import androidx.annotation.Keep

@Keep
data class FrontPageBottomDto(
    /**按钮文案**/
    val buttonText: String?,

    /**按钮跳转url**/
    val buttonUrl: String?,

    /**图片**/
    val imgUrl: String?,

    val status: String,

    /**副标题**/
    val subtitle: String?,

    /**标题**/
    val title: String?
)
