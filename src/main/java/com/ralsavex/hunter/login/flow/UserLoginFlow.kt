/*
 * Wraps two account requests used during login. fetchUserInfo loads the user profile, stamps it
 * with the uid held by LoginInfoManager, stores it in UserCache and then passes it to the
 * listener. Any failure there only shows a toast. verifySmsCode submits a verification code. When
 * the server accepts it, verifySmsCode notifies the listener and opens the phone-change page with
 * the returned token. Its failures go to RebindAlertHelper with the fragment's activity and the
 * server message, or null.
 */
package com.ralsavex.hunter.login.flow

import com.ralsavex.hunter.R
import com.ralsavex.hunter.login.nav.route.PhoneChangeRouter
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.login.session.RebindAlertHelper
import com.ralsavex.hunter.login.session.UserCache
import com.ralsavex.hunter.login.vo.AccountApi
import com.ralsavex.hunter.login.vo.UserVo
import com.ralsavex.hunter.login.vo.VerifyValidationVo
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import app.util2.UtilsRegistry

object UserLoginFlow {

    fun interface UserInfoListener {
        fun onUserInfo(user: UserVo)
    }

    fun interface VerifySuccessListener {
        fun onSuccess()
    }

    @JvmStatic
    fun fetchUserInfo(callback: UserInfoListener) {
        ZZGlobalConfig.getClientConfig().create(AccountApi::class.java)
                .queryUser()
                .enqueue(object : ZZCallback<UserVo>() {
                    override fun onSuccess(o: UserVo?) {
                        onUserInfo(o)
                    }

                    override fun onError(throwable: Throwable) {
                        showToast(null)
                    }

                    override fun onFail(respCode: Int, message: String?) {
                        showToast(message)
                    }

                    private fun onUserInfo(vo: UserVo?) {
                        // A null body is dropped without a toast or a listener call.
                        if (vo == null) return
                        // The uid comes from the login session, not from the response, with 0L
                        // passed as the fallback to parseLong.
                        vo.uid = UtilsRegistry.parseUtils.parseLong(LoginInfoManager.Companion.getInstance().uid, 0L)
                        // The cache is updated before the listener runs, so the listener sees the
                        // stored user.
                        UserCache.Companion.getInstance().updateUser(vo)
                        callback.onUserInfo(vo)
                    }
                })
    }

    /**
     * A null or empty message falls back to the network-error resource string. onError always
     * passes null, so it always shows that string.
     */
    private fun showToast(message: String?) {
        ToastBuilder.create(
                if (message.isNullOrEmpty()) UtilsRegistry.resourceUtils.getStringById(R.string.network_error_please_retry) else message, CroutonStyle.ALERT)
                .show()
    }

    @JvmStatic
    fun verifySmsCode(fragment: CheckSupportBaseFragment, verificationCode: String, callback: VerifySuccessListener) {
        // Only the code comes from the caller. The other arguments are fixed, and the first is
        // null.
        ZZGlobalConfig.getClientConfig().create(AccountApi::class.java)
                .verifyValidationCode(null, "smsaction", "2207", verificationCode, "200")
                .enqueue(object : ZZCallback<VerifyValidationVo>() {
                    override fun onSuccess(o: VerifyValidationVo?) {
                        onVerifyResult(o)
                    }

                    override fun onError(throwable: Throwable) {
                        RebindAlertHelper.onCaptchaVerifyFailed(fragment.activity, null)
                    }

                    override fun onFail(respCode: Int, message: String?) {
                        RebindAlertHelper.onCaptchaVerifyFailed(fragment.activity, message)
                    }

                    // The busy flag is cleared before the body is checked, so a null body ends the
                    // call with the activity idle and nothing shown.
                    private fun onVerifyResult(vo: VerifyValidationVo?) {
                        val activity = if (fragment.activity is CheckSupportBaseActivity) fragment.activity as CheckSupportBaseActivity? else null
                        activity ?: return
                        activity.setOnBusy(false)
                        vo ?: return
                        // Only a validCode of "0" counts as success. The listener runs before
                        // navigation, and mkvToken is passed on to the phone-change page.
                        if (vo.validCode == "0") {
                            callback.onSuccess()
                            PhoneChangeRouter.openRealChangePhone(fragment.context, vo.mkvToken)
                        } else {
                            // An empty or blank validMsg is replaced by a fixed failure text.
                            ToastBuilder.create(
                                    if (UtilsRegistry.stringUtils.isEmptyOrBlank(vo.validMsg, true)) "验证码验证失败" else vo.validMsg,
                                    CroutonStyle.ALERT)
                                    .show()
                        }
                    }
                })
    }
}
