/*
 * Gathers the profile page's sections into one object: user info, member panel, grade, auth,
 * banners, an inspect entry, and the main, seller, buyer, recommend, merchant and strict-selection
 * tool blocks. Every section is nullable and starts as null, so readers must null-check each one.
 * Sections with private setters can only be read from outside. userInfo, scanPageUrl and the
 * CertificationInfo fields use @JvmField, so Java sees them as plain public fields.
 * CertificationInfo groups SubApp entries, and each SubApp points at a Status holding a title and
 * a background color.
 */
package com.ralsavex.hunter.bussiness.mine.vo

import androidx.annotation.Keep
import kotlin.jvm.JvmField

@Keep
class GetMyProfileVo {
    /**
     * 折叠面板
     */
    var personalCenterDialog: PersonalCenterDialogVo? = null
        private set

    /**
     * 用户信息
     */
    @JvmField
    var userInfo: MySelfUserInfo? = null

    /**
     * 中间模块
     */
    var mainTools: MainToolsVo? = null
        private set

    /**
     * 专家-卖家
     */
    var sellerTools: SellerToolsVo? = null
        private set

    /**
     * 专家卖家--[置顶跳转链接]
     */
    @JvmField
    var scanPageUrl: String? = null

    /**
     * 专家-买家
     */
    var buyerTools: BuyerToolsVo? = null
        private set
    /**
     * Has a public setter, unlike most neighbouring sections.
     */
    var membershipInfo: MembershipInfo? = null
    /**
     * 专家-推荐
     */
    var recommendTools: RecommendToolsVo? = null
        private set

    var bmMerchantTools: BaoMaiToolsVo? = null

    var bmSellerTools: BMSellerToolsVo? = null
        private set
    var memberPanel: HunterMemberPanelVo? = null
    var strictSelectionSellerTools: StrictSelectionSellerToolsVo? = null

    /**
     * 新手学区
     */
    var centerBanners: CenterBannerVo? = null
        private set

    var userGradeInfo: UserGradeInfoVo? = null

    var strictSelectionAuth: StrictSelectionAuthVo? = null

    var bmSendInspectEntry: BMSendInspectEntryVo? = null
        private set

    /**
     * 认证业务
     */
    @Keep
    class CertificationInfo {
        /**
         * 一个认证业务入口
         */
        @Keep
        class SubApp {
            @JvmField
            var title: String? = null

            @JvmField
            var status: Status? = null

            @JvmField
            var btnTitle: String? = null

            @JvmField
            var jumpUrl: String? = null
        }

        /**
         * 认证状态：文案与颜色
         */
        @Keep
        class Status {
            @JvmField
            var title: String? = null

            @JvmField
            var bgColor: String? = null
        }
    }
}
