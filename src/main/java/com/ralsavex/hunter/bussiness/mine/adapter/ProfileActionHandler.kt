package com.ralsavex.hunter.bussiness.mine.adapter

import com.ralsavex.hunter.bussiness.mine.vo.MyProfileItemInfo

/**
 * 个人主页用户交互的回调接口。
 */
interface ProfileActionHandler {

    fun onMoreEquitiesClick()

    fun onItemClick(info: MyProfileItemInfo)

    fun onPersonalHomeClick()

    fun onLoginClick()

    fun onCertificationClick(status: Int)

    /**
     * url may be null, so implementations must cope with a missing target.
     */
    fun onJumpUrl(url: String?)

    /**
     * Opens url directly with RouteHelper; a null or blank url does nothing.
     */
    fun onOpenUrl(url: String?)

    /** 推荐工具卡片点击回调 */
    fun onRecommendToolClick(info: MyProfileItemInfo)

    fun isLoggedIn(): Boolean

}
