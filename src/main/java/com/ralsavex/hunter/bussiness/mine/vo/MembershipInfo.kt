package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

/**
 * As a data class, equals, hashCode, toString and copy use only these constructor properties and
 * ignore the inherited base fields.
 */
@Keep
data class MembershipInfo(
    //会员样式类型 3：显示等级  4：显示等级和等级有效期
    val levelType: Int? = null,
    //会员级别id
    val levelId: String? = null,
    //会员级别名称
    val levelName: String? = null,
    //会员级别描述
    val levelNameText: String? = null,
    //会员子等级id
    val subLevelId: String? = null,
    //会员子等级名称
    val subLevelName: String? = null,
    //等级有效期
    val levelTimeLimitText: String? = null,
    //会员特权图标
    val discountsIcon: String? = null,
    //会员特权内容
    val discountsText: String? = null,
    //更多描述
    val moreText: String? = null,
    //权益列表
    val equitiesList: List<Rights>? = null,
    //更多权益跳转链接
    val moreEquitiesJumpUrl: String? = null
) : MyselfToolsBaseVo()
