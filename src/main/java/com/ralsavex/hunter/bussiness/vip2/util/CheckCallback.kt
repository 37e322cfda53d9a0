/*
 * Turns the invite-code check response into a single Boolean callback for VipInviteCodeConfig. A
 * true result gives true, while null, false, a failure code or a thrown error all give false.
 */
package com.ralsavex.hunter.bussiness.vip2.util

import com.ralsavex.module.network.retrofitzz.ZZCallback

internal class CheckCallback(
    private val levelId: String,
    private val callback: (Boolean) -> Unit
) : ZZCallback<Boolean>() {

    fun handleResult(result: Boolean?) {
        // A null body counts as false, the same as an explicit false.
        val needInviteCode = result == true
        val message = "checkNeedInviteCode success, levelId=$levelId, required=$needInviteCode"
        callback(needInviteCode)
    }

    override fun onSuccess(data: Boolean?) {
        handleResult(data)
    }

    /**
     * The failure code and message are not passed on, and the caller just sees false.
     */
    override fun onFail(respCode: Int, errMsg: String?) {
        val message = "checkNeedInviteCode fail, fallback to false, levelId=$levelId, respCode=$respCode, errMsg=$errMsg"
        callback(false)
    }

    override fun onError(throwable: Throwable) {
        val message = "checkNeedInviteCode error, fallback to false, levelId=$levelId"
        callback(false)
    }
}
