/*
 * Dialog content that adds a button label and link, an image, interest points with their texts,
 * and a status tag to the base fields.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

/***弹窗实体类****/
@Keep
class PersonalCenterDialogVo : MyselfToolsBaseVo() {

    /**
     * 跳转键提示文字
     */
    val buttonText: String? = null

    /**
     * 跳转链接
     */
    val buttonUrl: String? = null

    /**
     * 图片链接
     */
    val imgUrl: String? = null

    /**
     * 兴趣点
     */
    val interestPointList: List<InterestPoint>? = null

    /**
     * Nullable texts kept beside interestPointList.
     */
    val interestPointText: String? = null

    val subInterestPointText: String? = null

    /**
     * 标签：
    1 须要关注
    2 查看详情
    3 热门
     */
    val status: String? = null

}
