/*
 * Sends the mobile number and verification code through the account API's changeUserMobile call,
 * then acts on the result. Success posts a LoginNoticeState event and finishes the fragment's
 * activity. A server failure goes to RebindAlertHelper with the server message, and a transport
 * error goes there with null.
 */
package com.ralsavex.hunter.login.flow

import com.ralsavex.hunter.login.event.LoginNoticeState
import com.ralsavex.hunter.login.session.RebindAlertHelper
import com.ralsavex.hunter.login.vo.AccountApi
import com.ralsavex.hunter.support.eventbus.EventBusHelper
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

/**
 * 登录流程
 */
object LoginFlow {

    /**
     * 发起登录请求
     */
    @JvmStatic
    fun loginWithCode(
        fragment: CheckSupportBaseFragment,
        mobile: String,
        verifyCode: String,
        optionB: String?,
    ) {
        ZZGlobalConfig.getClientConfig().create(AccountApi::class.java).changeUserMobile(
            mobile, verifyCode, optionB, "1601"
        ).enqueue(object : ZZCallback<String>() {
            override fun onSuccess(obj: String?) {
                handleSuccess(obj)
            }

            fun handleSuccess(s: String?) {
                // If the fragment no longer has an activity, the result is dropped, so no event is
                // posted and nothing is finished.
                val activity = fragment.getActivity() ?: return
                EventBusHelper.post(LoginNoticeState())
                activity.finish()
            }

            override fun onFail(errCode: Int, errMsg: String?) {
                RebindAlertHelper.onBindChangeFailed(fragment.getActivity(), errMsg)
            }

            override fun onError(throwable: Throwable) {
                RebindAlertHelper.onBindChangeFailed(fragment.getActivity(), null)
            }
        })
    }
}
