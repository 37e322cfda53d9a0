/*
 * Turns one profile response into the ordered list of sections for the personal-center screen.
 * buildSections appends a section only when its backing field is present and any extra check
 * passes. Each subtype fixes its own viewType constant, so the list order is the display order and
 * the viewType tells rows apart.
 */
package com.ralsavex.hunter.bussiness.mine.adapter

import androidx.annotation.Keep

import com.ralsavex.hunter.bussiness.mine.vo.BMSellerToolsVo
import com.ralsavex.hunter.bussiness.mine.vo.BMSendInspectEntryVo
import com.ralsavex.hunter.bussiness.mine.vo.BaoMaiToolsVo
import com.ralsavex.hunter.bussiness.mine.vo.BuyerToolsVo
import com.ralsavex.hunter.bussiness.mine.vo.CenterBannerVo
import com.ralsavex.hunter.bussiness.mine.vo.GetMyProfileVo
import com.ralsavex.hunter.bussiness.mine.vo.PersonalCenterDialogVo
import com.ralsavex.hunter.bussiness.mine.vo.RecommendToolsVo
import com.ralsavex.hunter.bussiness.mine.vo.StrictSelectionAuthVo
import com.ralsavex.hunter.bussiness.mine.vo.StrictSelectionSellerToolsVo
import com.ralsavex.hunter.bussiness.mine.vo.UserGradeInfoVo

/**
 * Sealed, so a `when` over sections can cover every subtype; viewType comes only from the
 * constructor call of each subtype.
 */
sealed class MyselfSection(val viewType: Int) {

    companion object SectionFactory {
        const val TYPE_HEAD = 1
        const val TYPE_CENTER_BANNER = 3
        const val TYPE_RECOMMEND = 4
        const val TYPE_PERSONAL_CENTER_DIALOG = 5
        const val TYPE_BAO_MAI = 6
        const val TYPE_ANPAI_EQUITY = 7
        const val TYPE_YANXUAN_INTEREST = 8
        const val TYPE_BUYER = 9
        const val TYPE_BAO_MAI_SELLER = 10
        const val TYPE_STRICT_SELECTION_SELLER = 11
        const val TYPE_BM_SEND_INSPECT = 12

        /**
         * Header is always added first, and every null field is skipped. For example, a vo with
         * only recommendTools set yields [Header, RecommendTools]. isApbOpen defaults to false,
         * which leaves out AnPaiEquity.
         */
        fun buildSections(vo: GetMyProfileVo, isApbOpen: Boolean = false): List<MyselfSection> {
            val sections = mutableListOf<MyselfSection>()
            // 1.head section
            sections.add(Header)
            // 2. banner
            vo.centerBanners?.let {
                sections.add(CenterBanners(it))
            }
            // 3. buyer tools
            vo.buyerTools?.let {
                sections.add(BuyerTools(it))
            }
            // 4. only shown when either side has text
            vo.bmSendInspectEntry?.let {
                // Both sides must be null or blank to drop the entry: leftText " " with rightText
                // null is skipped, while leftText "a" alone is kept.
                if (!it.leftText.isNullOrBlank() || !it.rightText.isNullOrBlank()) {
                    sections.add(BMSendInspectEntry(it))
                }
            }
            // 5. 个人身份标签
            vo.personalCenterDialog?.let {
                // A null or empty interestPointList leaves this section out even though the dialog
                // object exists.
                if (!it.interestPointList.isNullOrEmpty()) {
                    sections.add(PersonalCenterDialog(it))
                }
            }
            // 6. 宝买求购商
            vo.bmMerchantTools?.let {
                sections.add(BaoMaiTools(it))
            }
            // 7. 宝买卖货商
            vo.bmSellerTools?.let {
                sections.add(BaoMaiSellerTools(it))
            }
            // 8. 严选用户标签
            vo.strictSelectionAuth?.let {
                if (!it.interestPointList.isNullOrEmpty()) {
                    sections.add(StrictSelectionAuth(it))
                }
            }

            // 8.5 安排特权
            if (isApbOpen) {
                // This needs both the caller flag and a non-null userGradeInfo. It sits after
                // StrictSelectionAuth and before StrictSelectionSellerTools in the order.
                vo.userGradeInfo?.let {
                    sections.add(AnPaiEquity(it))
                }
            }
            // 9. 严选卖货商
            vo.strictSelectionSellerTools?.let {
                sections.add(StrictSelectionSellerTools(it))
            }
            // 10. 可能感兴趣
            vo.recommendTools?.let {
                sections.add(RecommendTools(it))
            }

            // A new list is built on each call and returned through the read-only List type.
            return sections
        }
    }

    @Keep
    object Header: MyselfSection(TYPE_HEAD)
    @Keep
    data class CenterBanners(val data: CenterBannerVo): MyselfSection(TYPE_CENTER_BANNER)
    @Keep
    data class BuyerTools(val data: BuyerToolsVo): MyselfSection(TYPE_BUYER)
    @Keep
    data class PersonalCenterDialog(val data: PersonalCenterDialogVo): MyselfSection(TYPE_PERSONAL_CENTER_DIALOG)
    @Keep
    data class BaoMaiTools(val data: BaoMaiToolsVo): MyselfSection(TYPE_BAO_MAI)

    @Keep
    data class BaoMaiSellerTools(val data: BMSellerToolsVo): MyselfSection(TYPE_BAO_MAI_SELLER)

    @Keep
    data class StrictSelectionSellerTools(val data: StrictSelectionSellerToolsVo): MyselfSection(TYPE_STRICT_SELECTION_SELLER)
    @Keep
    data class StrictSelectionAuth(val data: StrictSelectionAuthVo): MyselfSection(TYPE_YANXUAN_INTEREST)
    @Keep
    data class RecommendTools(val data: RecommendToolsVo): MyselfSection(TYPE_RECOMMEND)

    /**
     * Added only through the isApbOpen branch of buildSections.
     */
    @Keep
    data class AnPaiEquity(val data: UserGradeInfoVo): MyselfSection(TYPE_ANPAI_EQUITY)

    /**
     * Added only when the send-inspect entry has text on at least one side.
     */
    @Keep
    data class BMSendInspectEntry(val data: BMSendInspectEntryVo): MyselfSection(TYPE_BM_SEND_INSPECT)
}
