package com.ralsavex.hunter.bussiness.mine.adapter

import com.ralsavex.hunter.bussiness.mine.vo.MyProfileItemInfo

/**
 * 个人主页用户交互的回调接口。
 */
interface ProfileActionHandler {

    fun onAvatarClick()

    fun onItemClick(info: MyProfileItemInfo)

    fun onSettingsClick()

    fun onHeaderClick()

    fun onTabSelected(position: Int)

    /**
     * url may be null, so implementations must cope with a missing target.
     */
    fun onJumpUrl(url: String?)

    fun onShareUrl(info: String?)

    /** 推荐工具卡片点击回调 */
    fun onRecommendToolClick(info: MyProfileItemInfo)

    fun isLoggedIn(): Boolean

}
