/*
 * Builds OperateMemberRequest objects for three member operations that share one shape. They
 * differ only in the leading constant, and the refund request also carries a RefundDto. Every
 * request URL-encodes the extra params into sourcePage and passes on a trimmed invite code.
 */
package com.ralsavex.hunter.bussiness.vip2.util

import com.ralsavex.hunter.bussiness.vip2.vo.HunterMemberOrderDto
import com.ralsavex.hunter.bussiness.vip2.vo.OperateMemberRequest
import com.ralsavex.hunter.bussiness.vip2.vo.RefundDto
import java.net.URLEncoder

/**
 * 会员操作请求构造器。
 * 统一处理 URL 参数编码、邀请码透传等横切逻辑。
 */
object OrderRequestBuilder {

    /**
     * Blank or null input gives null instead of an encoded empty string. UTF-8 form encoding turns
     * "a b&c" into "a+b%26c".
     */
    private fun urlEncode(value: String?): String? {
        if (value.isNullOrBlank()) return null
        return URLEncoder.encode(value, "UTF-8")
    }

    /** 过滤 null / 空串 / 纯空白 */
    private fun trimInviteCode(levelId: String, raw: String?): String? {
        // "  AB1 " becomes "AB1", while "   " or "" becomes null, so the request then carries no
        // invite code.
        val trimmed = raw?.trim()
        val withInviteCode = trimmed?.takeIf { it.isNotEmpty() }
        if (withInviteCode != null) {
            val message = "operateMember attach inviteCode, levelId=$levelId, len=${withInviteCode.length}"
        }
        return withInviteCode
    }

    /** 开通会员 */
    fun createPurchaseRequest(
        mainLevelId: String,
        payAmount: String,
        extraParams: String?,
        inviteCode: String?
    ): OperateMemberRequest {
        // The level id is also passed to trimInviteCode, which only builds a message with it and
        // does not change the code.
        return OperateMemberRequest(
            1,
            mainLevelId,
            HunterMemberOrderDto(payAmount),
            sourcePage = urlEncode(extraParams),
            inviteCode = trimInviteCode(mainLevelId, inviteCode)
        )
    }

    /** 升级会员 */
    fun createUpgradeRequest(
        mainLevelId: String,
        payAmount: String,
        extraParams: String?,
        inviteCode: String?
    ): OperateMemberRequest {
        return OperateMemberRequest(
            2,
            mainLevelId,
            HunterMemberOrderDto(payAmount),
            sourcePage = urlEncode(extraParams),
            inviteCode = trimInviteCode(mainLevelId, inviteCode)
        )
    }

    /** 退费 */
    fun createRefundRequest(
        mainLevelId: String,
        payAmount: String,
        refundOrderNo: String?,
        extraParams: String?,
        inviteCode: String?
    ): OperateMemberRequest {
        // A null refundOrderNo becomes an empty string, so RefundDto never receives null.
        return OperateMemberRequest(
            3,
            mainLevelId,
            HunterMemberOrderDto(payAmount),
            refundDto = RefundDto(refundOrderNo.orEmpty()),
            sourcePage = urlEncode(extraParams),
            inviteCode = trimInviteCode(mainLevelId, inviteCode)
        )
    }
}
