package com.ralsavex.hunter.bussiness.partner.mvvm.vo

import androidx.annotation.Keep

/**
 * @Description:  获取最近城市的合作商id Vo
 */
@Keep
public data class GetNearestCityPartnerIdVo(
    val partnerIdChangeDetected: Boolean?,
    val tips: String?,
    val oldPartner: PartnerInfo?,
    val newPartner: PartnerInfo?,
)
