/*
 * Holds the user's profile header data on top of the shared tool fields; the read-only values have
 * no constructor, so only reflective filling sets them, while realName, identify and
 * sellerIdentity stay mutable.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep

@Keep
class MySelfUserInfo : MyselfToolsBaseVo() {

    /** 昵称  **/
    val nickname: String? = null

    /** 头像 **/
    val portrait: String? = null

    /**
     * Nullable picture link kept beside the portrait.
     */
    val borderPic: String? = null

    /**
     * 卖家等级信息
     */
    val sellerLevel: String? = null

    /**
     * 买家等级信息
     */
    val buyerLevel: String? = null

    /** 实名  **/
    var realName: String? = null

    /** 是否实名认证标识  **/
    var identify: Boolean = false

    /** 卖家身份  **/
    var sellerIdentity: String? = null

    /**
     * 会员主页链接
     */
    val memberHomePageUrl: String? = null

    /**
     * Shop entry link and its icon; either may be null.
     */
    val shopUrl: String? = null

    val shopUrlIcon: String? = null


}
