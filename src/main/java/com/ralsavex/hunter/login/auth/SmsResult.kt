/*
 * Outcome of an SMS code request: success with nullable response data, a server failure code and
 * message, or a thrown error.
 */
package com.ralsavex.hunter.login.auth

import com.ralsavex.hunter.login.vo.GetvalidationCodeVo

/**
 * 描述：短信验证码发送结果
 */
sealed class SmsResult {
    data class Success(val data: GetvalidationCodeVo?) : SmsResult()
    data class Failure(val responseCode: Int, val message: String?) : SmsResult()
    data class Error(val throwable: Throwable) : SmsResult()
}
