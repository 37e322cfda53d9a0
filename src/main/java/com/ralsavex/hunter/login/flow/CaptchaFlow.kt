/*
 * Sends SMS verification codes and submits password changes through AccountApi, reporting each
 * outcome with a toast. Both public send methods go through sendSmsCode, whose reply is handled by
 * CaptchaSendCallback. Both submit methods go through submitRequest, which first fetches an RSA
 * public key and only then posts the password encrypted with that key. The two callback classes
 * act only when getCurrentActivity finds a current activity, which also clears the busy flag on a
 * CheckSupportBaseActivity. With no current activity, no toast is shown and no listener is called.
 */
package com.ralsavex.hunter.login.flow

import android.app.Activity
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import app.util2.UtilsRegistry
import app.privacy.PrivacyManager
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.login.session.PublicKeyFetcher
import com.ralsavex.hunter.login.vo.AccountApi
import com.ralsavex.hunter.login.vo.GetvalidationCodeVo
import com.ralsavex.hunter.login.vo.PublicKeyVo
import com.ralsavex.hunter.support.dialog.punish.PunishDialogBuilder
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.hunter.support.util.RsaUtil
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import kotlin.jvm.JvmStatic

/**
 * 验证码/重置密码链路
 */
object CaptchaFlow {

    interface CaptchaIdCallback {
        fun onSuccess(captchaId: String?)
    }

    interface PasswordResetListener {
        fun onSuccess()
    }

    interface InputProvider {
        fun getPassword(): String
        fun getVerificationCode(): String
        fun getMobile(): String?
    }

    /**
     * Returns null when no activity is current. Otherwise it clears the busy state of a
     * CheckSupportBaseActivity before returning it, so each callback that reaches a current
     * activity also ends that page's busy state.
     */
    private fun getCurrentActivity(): Activity? {
        var activity = UtilsRegistry.resourceUtils.getCurrentActivity() ?: return null
        if (activity is CheckSupportBaseActivity) {
            activity.setOnBusy(false)
        }
        return activity
    }

    /**
     * Fixes the second request argument and leaves two arguments null. The reply goes to
     * CaptchaSendCallback, which hands the resulting code id to callback.
     */
    private fun sendSmsCode(actionType: String?, type: String, source: String?, uid: String?, callback: CaptchaIdCallback) {
        ZZGlobalConfig.getClientConfig().create(AccountApi::class.java).getValidationCode(actionType, "smssa", type, null, null, source, uid).enqueue(CaptchaSendCallback(callback))
    }

    @JvmStatic
    fun sendVerifyCode(mobile: String, callback: CaptchaIdCallback) {
        // The mobile is passed in the first argument slot of sendSmsCode, together with the
        // current user's uid from LoginInfoManager.
        sendSmsCode(mobile, "203", "2", LoginInfoManager.getInstance().uid, callback)
    }

    @JvmStatic
    fun sendVoiceCode(callback: CaptchaIdCallback) {
        sendSmsCode(null, "204", null, null, callback)
    }

    @JvmStatic
    fun submitEncrypted(inputProvider: InputProvider, callback: PasswordResetListener) {
        // Passes encrypt true, so the mobile is sent with the request, and skips the privacy
        // report. resetPassword differs by sending no mobile, using action type "1" and reporting
        // the privacy value.
        submitRequest(inputProvider, true, "2", false, callback)
    }

    private fun submitRequest(inputProvider: InputProvider, encrypt: Boolean, actionType: String, withPrivacyTrack: Boolean, callback: PasswordResetListener) {
        // The public key arrives asynchronously, so the password request is only built inside this
        // callback, once the key and its keyId are known.
        PublicKeyFetcher.requestPublicKey("101") { result -> CaptchaFlow.postEncryptedRequest(withPrivacyTrack, encrypt, inputProvider, actionType, callback, result) }
    }

    private fun postEncryptedRequest(withPrivacyTrack: Boolean, encrypt: Boolean, inputProvider: InputProvider, actionType: String, callback: PasswordResetListener, result: PublicKeyVo?) {
        // A null key result ends the flow silently, with no request, no toast and no listener
        // call.
        if (result != null) {
            try {
                if (withPrivacyTrack) {
                    PrivacyManager.getInformation().reportValue("D21_03", "****")
                }
                // The password is always RSA-encrypted with the fetched key, whatever encrypt
                // says; encrypt only decides whether the mobile is included. result.keyId is sent
                // alongside the ciphertext.
                ZZGlobalConfig.getClientConfig().create(AccountApi::class.java).changePassword(if (encrypt) inputProvider.getMobile() else null, RsaUtil.encryptWithPublicKey(inputProvider.getPassword(), result.publicKey), null, inputProvider.getVerificationCode(), actionType, result.keyId).enqueue(PasswordResetCallback(callback))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    @JvmStatic
    fun resetPassword(inputProvider: InputProvider, callback: PasswordResetListener) {
        submitRequest(inputProvider, false, "1", true, callback)
    }

    class CaptchaSendCallback(private val callback: CaptchaIdCallback) : ZZCallback<GetvalidationCodeVo>() {

        override fun onSuccess(result: GetvalidationCodeVo?) {
            onCodeResponse(result)
        }

        fun onCodeResponse(vo: GetvalidationCodeVo?) {
            val activity = CaptchaFlow.getCurrentActivity()
            if (activity != null) {
                // Punishment info takes priority: the dialog is shown and the method returns
                // without a toast or a callback.
                val punishVo = vo?.alertWinInfo
                if (punishVo != null) {
                    PunishDialogBuilder.create(activity, punishVo).setListener { punishDialogResult -> onPunishDismiss(punishDialogResult) }.show()
                    return
                }

                // A non-null reply counts as success even if its validationCodeId is null, and
                // that id is passed to the callback as is.
                if (vo == null) {
                    ToastBuilder.make("服务器数据错误，请重试", CroutonStyle.ALERT).show()
                } else {
                    ToastBuilder.make("验证码发送成功", CroutonStyle.SUCCESS).show()
                    callback.onSuccess(vo.validationCodeId)
                }
            }
        }

        private fun onPunishDismiss(i: Int) {}

        override fun onFail(respCode: Int, message: String?) {
            val activity = CaptchaFlow.getCurrentActivity()
            if (activity != null) {
                var errMsg = "获取验证码失败"
                // A null server message falls back to the default failure text.
                if (message != null) {
                    errMsg = message
                }
                ToastBuilder.make(errMsg, CroutonStyle.ALERT).show()
            }
        }

        override fun onError(throwable: Throwable) {
            val activity = CaptchaFlow.getCurrentActivity()
            if (activity != null) {
                ToastBuilder.make("获取验证码失败", CroutonStyle.ALERT).show()
            }
        }
    }

    class PasswordResetCallback(private val callback: PasswordResetListener) : ZZCallback<Any?>() {

        override fun onSuccess(result: Any?) {
            // The listener is notified only when an activity is current. With none, a successful
            // reset is never reported to the caller.
            val activity = CaptchaFlow.getCurrentActivity()
            if (activity != null) {
                ToastBuilder.make("重置密码成功", CroutonStyle.SUCCESS).show()
                callback.onSuccess()
            }
        }

        override fun onFail(respCode: Int, message: String?) {
            val activity = CaptchaFlow.getCurrentActivity()
            if (activity != null) {
                var errMsg = "网络异常"
                if (message != null) {
                    errMsg = message
                }

                ToastBuilder.make(errMsg, CroutonStyle.ALERT).show()
            }
        }

        override fun onError(throwable: Throwable) {
            val activity = CaptchaFlow.getCurrentActivity()
            if (activity != null) {
                ToastBuilder.make(throwable.message, CroutonStyle.ALERT).show()
            }
        }
    }
}
