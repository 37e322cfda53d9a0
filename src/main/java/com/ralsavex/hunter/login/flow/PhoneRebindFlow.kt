/*
 * Checks a phone number with the account service and decides how rebinding goes on.
 * checkPhoneBound sends the request. On a reply it clears the host activity's busy flag and passes
 * the result to handleCheckResult, which logs it, runs onCheckSucceeded and then either calls the
 * listener at once or shows a dialog whose confirming event calls it later. Errors and server
 * failures clear the busy flag, show a toast and log a failure event. Every callback first
 * resolves the fragment's activity and stops if it is not a CheckSupportBaseActivity.
 */
package com.ralsavex.hunter.login.flow

import com.dortefen.lego.clientlog.LegoLog
import com.ralsavex.hunter.R
import com.ralsavex.hunter.login.vo.AccountApi
import com.ralsavex.hunter.login.vo.CheckMobileVo
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.hunter.support.page.CheckSupportBaseFragment
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig
import com.ralsavex.uilib.dialog.config.DialogLayoutConfig
import com.ralsavex.uilib.dialog.config.DialogParams
import com.ralsavex.uilib.dialog.event.DialogEvent
import com.ralsavex.uilib.dialog.presenter.DialogBuilder
import com.ralsavex.uilib.dialog.presenter.DialogCallbacks
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import app.util2.UtilsRegistry

object PhoneRebindFlow {

    /**
     * Receives the number once it may be bound, either straight after the check or after the
     * dialog confirms it.
     */
    fun interface PhoneBindListener {
        fun onPhoneConfirmed(phone: String)
    }

    /**
     * Every outcome clears the busy flag, but only while the fragment is hosted by a
     * CheckSupportBaseActivity. Otherwise the flag is left unchanged and nothing is shown or
     * logged.
     */
    @JvmStatic
    fun checkPhoneBound(fragment: CheckSupportBaseFragment, mobile: String, onCheckSucceeded: Runnable, callback: PhoneBindListener) {
        ZZGlobalConfig.getClientConfig().create(AccountApi::class.java)
                .checkMobile(mobile)
                .enqueue(object : ZZCallback<CheckMobileVo>() {
                    override fun onSuccess(o: CheckMobileVo?) {
                        onPhoneChecked(o)
                    }

                    override fun onError(throwable: Throwable) {
                        // A null or differently typed activity makes this lookup yield null, so
                        // the method returns before the toast and the log.
                        val activity = if (fragment.activity is CheckSupportBaseActivity) fragment.activity as CheckSupportBaseActivity? else null
                        activity ?: return
                        activity.setOnBusy(false)
                        ToastBuilder.create("验证手机失败", CroutonStyle.INFO).show()
                        logRebindFail()
                    }

                    override fun onFail(respCode: Int, message: String?) {
                        val activity = if (fragment.activity is CheckSupportBaseActivity) fragment.activity as CheckSupportBaseActivity? else null
                        activity ?: return
                        activity.setOnBusy(false)
                        // A null or blank server message falls back to the fixed failure text. Any
                        // other message is shown as the server sent it.
                        ToastBuilder.create(
                                if (message == null || UtilsRegistry.stringUtils.isEmptyOrBlank(message, false)) "验证手机失败" else message,
                                CroutonStyle.ALERT)
                                .show()
                        logRebindFail()
                    }

                    private fun onPhoneChecked(vo: CheckMobileVo?) {
                        val activity = if (fragment.activity is CheckSupportBaseActivity) fragment.activity as CheckSupportBaseActivity? else null
                        activity ?: return
                        activity.setOnBusy(false)
                        // The busy flag is cleared before the result is handled, so the dialog or
                        // the listener's next step starts with the activity idle.
                        handleCheckResult(fragment, mobile, vo, onCheckSucceeded, callback)
                    }
                })
    }

    private fun handleCheckResult(fragment: CheckSupportBaseFragment, mobile: String, vo: CheckMobileVo?, onCheckSucceeded: Runnable, callback: PhoneBindListener) {
        // A null body is logged under the page-specific event name rather than through
        // logRebindFail, and onCheckSucceeded is not run.
        if (vo == null) {
            ToastBuilder.create("服务器错误", CroutonStyle.INFO).show()
            LegoLog.logEvent(UtilsRegistry.resourceUtils.getContext(), "loginNewUserBindPhonePage", "rebindPhoneCheckFail")
            return
        }
        LegoLog.logEvent(UtilsRegistry.resourceUtils.getContext(), "loginNewUserBindPhonePage",
                "rebindPhoneCheckSuccess", "isBind", vo.isIsBind().toString())
        // Runs for both bound and unbound numbers, always before the listener or the dialog.
        onCheckSucceeded.run()
        // An unbound number goes on directly; a bound one needs the user's confirmation first
        if (!vo.isIsBind()) {
            callback.onPhoneConfirmed(mobile)
        } else {
            showBoundDialog(fragment, mobile, callback)
        }
    }

    /**
     * The number fills the placeholder of the resource text through String.format, and the
     * dialog's events go to BindDialogCallback.
     */
    private fun showBoundDialog(fragment: CheckSupportBaseFragment, mobile: String, callback: PhoneBindListener) {
        DialogBuilder.create()
                .setTag("HunterTitleContentLeftAndRightTwoBtnType")
                .setConfig(
                        DialogParams<Any>()
                                .setTitle("提示")
                                .setContent(String.format(
                                        UtilsRegistry.resourceUtils.getStringById(R.string.phone_number_has_already_bind_when_login_wechat), mobile
                                ))
                                .setItems(arrayOf("继续绑定", "更换手机号"))
                )
                .setSettings(DialogLayoutConfig().setGravity(0))
                .setCallbacks(BindDialogCallback(callback, mobile))
                .show(fragment.fragmentManager)
    }

    private fun logRebindFail() {
        LegoLog.logEvent(UtilsRegistry.resourceUtils.getContext(), "loginAndRegisterPage", "rebindPhoneCheckFail")
    }

    /**
     * Only an event with code 1001 forwards the stored number. Every other event code is ignored,
     * and then the listener is never called.
     */
    private class BindDialogCallback(
        private val listener: PhoneBindListener,
        private val phone: String
    ) : DialogCallbacks<Any>() {
        override fun onEvent(entity: DialogEvent) {
            if (entity.code == 1001) {
                listener.onPhoneConfirmed(phone)
            }
        }
    }
}
