/*
 * Represents a login outcome: success with a nullable account, a server failure code and message,
 * or a thrown error.
 */
package com.ralsavex.hunter.login.auth

import com.ralsavex.hunter.login.vo.AccountVo

/**
 * 描述：登录结果
 */
sealed class AccountResult {
    data class Success(val account: AccountVo?) : AccountResult()
    data class Failure(val responseCode: Int, val message: String?) : AccountResult()
    data class Error(val throwable: Throwable) : AccountResult()
}
