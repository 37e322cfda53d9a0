package com.ralsavex.hunter.bussiness.vip.util

import com.ralsavex.hunter.bussiness.vip.vo.HunterMemberOrderDto
import com.ralsavex.hunter.bussiness.vip.vo.OperateMemberRequest
import com.ralsavex.hunter.bussiness.vip.vo.RefundDto

/**
 * Requests of the member operations: 1 open, 2 upgrade (renew), 3 refund.
 */
object VipRequestFactory {

    fun generateOrderRequest(mainLevelId: String, payAmount: String): OperateMemberRequest =
        OperateMemberRequest(1, mainLevelId, HunterMemberOrderDto(payAmount))

    fun autoRenewalRequest(mainLevelId: String, payAmount: String): OperateMemberRequest =
        OperateMemberRequest(2, mainLevelId, HunterMemberOrderDto(payAmount))

    /** Refund; refundAmount names what is refunded (the order/goods id the page holds). */
    fun autoExposureRequest(mainLevelId: String, payAmount: String, refundAmount: String?): OperateMemberRequest =
        OperateMemberRequest(3, mainLevelId, HunterMemberOrderDto(payAmount), RefundDto(refundAmount.orEmpty()))
}
