/*
 * Models a failed member operation as either a response code with an optional message, or
 * Unspecified.
 */
package com.ralsavex.hunter.bussiness.vip2.vm

import androidx.annotation.Keep

/**
 * 会员操作失败
 * */
@Keep
sealed class OperateMemberFailure {
    data class Fail(val respCode: Int, val errMsg: String?) : OperateMemberFailure()
    object Unspecified : OperateMemberFailure()
}
