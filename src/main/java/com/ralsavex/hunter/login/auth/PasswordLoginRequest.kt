/*
 * Sends an account-and-password login through the shared network client and turns the asynchronous
 * response into a LoginResult for the caller. The password is encrypted with the public key from
 * PublicKeyVo before it is sent, and that key's id is sent along with it.
 */
package com.ralsavex.hunter.login.auth

import com.ralsavex.hunter.login.vo.AccountApi
import com.ralsavex.hunter.login.vo.PassWordLoginVo
import com.ralsavex.hunter.login.vo.PublicKeyVo
import com.ralsavex.hunter.support.util.RsaUtil
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

class PasswordLoginRequest {

    fun login(account: String?, pwd: String?, publicKeyVo: PublicKeyVo, callback: (LoginResult) -> Unit) {
        val accountApi = ZZGlobalConfig.getClientConfig().create(AccountApi::class.java)
        val updatePassword = RsaUtil.encryptWithPublicKey(pwd, publicKeyVo.publicKey)
        val call = accountApi.passwordLogin(account, updatePassword, publicKeyVo.keyId)
        // login returns right after enqueuing, and the callback fires later when the call
        // completes. Each ZZCallback branch maps one-to-one onto a LoginResult case.
        call.enqueue(object : ZZCallback<PassWordLoginVo>() {
            override fun onSuccess(result: PassWordLoginVo?) {
                callback(LoginResult.Success(result))
            }

            override fun onError(t: Throwable) {
                callback(LoginResult.Error(t))
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                callback(LoginResult.Failure(errCode, errMsg))
            }
        })

    }

}
