/*
 * Adds a qualification's review status, button text and link, title and subtitle, logo and rights
 * list on top of MyselfToolsBaseVo. Every field defaults to null and has a private setter, so code
 * outside this class can read the fields but not assign them.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

@Keep
class StrictSelectionAuthVo : MyselfToolsBaseVo() {
    /**
     * 资质的审核状态
     */
    var status: String? = null
        private set

    /**
     * 按钮文案
     */
    var buttonText: String? = null
        private set

    /**
     * 按钮对应的跳转链接
     */
    var buttonUrl: String? = null
        private set

    /**
     * 资质的主标题文字
     */
    var interestPointText: String? = null
        private set

    /**
     * 资质的副标题文字
     */
    var subInterestPointText: String? = null
        private set

    /**
     * 资质的logo地址
     */
    var imgUrl: String? = null
        private set

    /**
     * 资质的权益列表
     */
    var interestPointList: List<InterestPoint>? = null
        private set
}
