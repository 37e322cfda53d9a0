/*
 * Holds one VIP level's data as an immutable value: identity and display names, price, refund,
 * savings figures, action button, upgrade progress, and rule and agreement text. Every field is
 * nullable, so any of them may be absent.
 */
package com.ralsavex.hunter.bussiness.vip.vo

import androidx.annotation.Keep
import com.ralsavex.hunter.bussiness.vip2.vo.UpgradeProgress

@Keep
        data class VipDataVoItem(
            val curMainLevel: Boolean?,
            val effectiveDate: String?,
            val headUrl: String?,
            val levelDetails: List<LevelDetail>?,
            val levelId: String?,
            val levelName: String?,
            val showLevelName: String?,
            val memberText: String?,
            val memberTip: String?,
            val operationBtn: OperationBtn?,
            val price: Price?,
            val refund: Refund?,
            val saveMoney: Int?,
            val saveMoneyText: String?,
            val saveMoneyTips: String?,
            val upgradeProgress: UpgradeProgress?,
            val memberRule: String?,
    val memberAgreement: String?

)
