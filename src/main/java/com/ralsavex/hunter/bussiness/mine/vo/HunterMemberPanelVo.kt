/*
 * Describes a member panel: level, expiry, guide text, two jump URLs, status flags and a benefit
 * preview list. Every property has a private setter, so outside code can only read it.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

@Keep
class HunterMemberPanelVo {
    /**
     * levelName : 银牌会员
     * levelId : 1
     * guideText : 集图·欧洲杯图集流量加赠50%
     */

    var levelName: String? = null
        private set
    /**
     * Stored as a String, though the sample above shows a number.
     */
    var levelId: String? = null
        private set
    var expireDate: String? = null
        private set
    var guideText: String? = null
        private set
    var jumpUrl: String? = null
        private set
    var idCodeJumpUrl: String? = null
        private set

    var memberStatus: Int? = null
        private set
    var subAccountFlag: Boolean? = null
        private set

    /**
     * benefitPreviewList : [{"icon":"icon","name":"佣金加赠","desc":"提高佣金加赠比例"}]
     */

    var benefitPreviewList: MutableList<HunterMemberEquitiesItem>? = null
        private set
}
