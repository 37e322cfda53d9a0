/*
 * Models the three outcomes of a login call: returned data, a server failure code with its
 * message, or a thrown error.
 */
package com.ralsavex.hunter.login.auth

import com.ralsavex.hunter.login.vo.PassWordLoginVo

sealed class LoginResult {
    data class Success(val data: PassWordLoginVo?) : LoginResult()
    data class Failure(val responseCode: Int, val message: String?) : LoginResult()
    data class Error(val throwable: Throwable) : LoginResult()
}
