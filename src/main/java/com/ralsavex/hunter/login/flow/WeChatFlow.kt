/*
 * Runs two account API requests for changing the bound phone. loadExchangeTypes fetches the verify
 * view and gives the caller only the items whose isShow flag is set. loginWithWeChat sends a
 * WeChat auth code to verifyIdentity; on a "200" result with a token, it calls the success
 * callback and opens the real phone-change page. In both requests, server failures show the server
 * message or a default text, and transport errors show a fixed retry toast.
 */
package com.ralsavex.hunter.login.flow

import app.util2.UtilsRegistry
import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import com.ralsavex.hunter.login.nav.route.PhoneChangeRouter
import com.ralsavex.hunter.login.vo.AccountApi
import com.ralsavex.hunter.login.vo.ChangeTypeItemVo
import com.ralsavex.hunter.login.vo.ChangeTypeVo
import com.ralsavex.hunter.login.vo.WXVerifyVo
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

/**
 * 微信授权流程
 */
object WeChatFlow {

    fun interface ExchangeTypeCallback {
        fun onExchangeTypesLoaded(types: List<ChangeTypeItemVo>)
    }

    fun interface SuccessCallback {
        fun onSuccess()
    }

    /**
     * 加载可用的更换方式列表
     */
    @JvmStatic
    fun loadExchangeTypes(callback: ExchangeTypeCallback) {
        ZZGlobalConfig.getClientConfig().create(AccountApi::class.java)
            .getVerifyView("205")
            .enqueue(object : ZZCallback<ChangeTypeVo>() {
                override fun onSuccess(obj: ChangeTypeVo?) {
                    handleExchangeTypes(obj)
                }

                override fun onFail(errCode: Int, errMsg: String?) {
                    showErrorMessage(this@WeChatFlow, errMsg)
                }

                override fun onError(throwable: Throwable) {
                    showFetchError(this@WeChatFlow)
                }

                fun handleExchangeTypes(vo: ChangeTypeVo?) {
                    // 只保留需要展示的更换方式
                    vo?.exchangeItem?.let { types ->
                        callback.onExchangeTypesLoaded(types.filter { it.isShow })
                    }
                }
            })
    }

    /**
     * 通过微信登录
     */
    @JvmStatic
    fun loginWithWeChat(
        activity: CheckSupportBaseActivity,
        code: String,
        callback: SuccessCallback,
    ) {
        ZZGlobalConfig.getClientConfig().create(AccountApi::class.java)
            .verifyIdentity("200", "wxauth", code)
            .enqueue(object : ZZCallback<WXVerifyVo>() {
                override fun onSuccess(obj: WXVerifyVo?) {
                    handleWxVerify(obj)
                }

                override fun onFail(errCode: Int, errMsg: String?) {
                    showErrorMessage(this@WeChatFlow, errMsg)
                }

                override fun onError(throwable: Throwable) {
                    showFetchError(this@WeChatFlow)
                }

                fun handleWxVerify(vo: WXVerifyVo?) {
                    vo ?: return
                    // Only verifyCode "200" continues. Any other value shows the server's
                    // verifyMsg and stops without calling the callback.
                    if (vo.verifyCode != "200") {
                        ToastBuilder.make(vo.verifyMsg, CroutonStyle.ALERT).show()
                        return
                    }

                    // A missing token stops silently. A finishing or destroyed activity is also
                    // skipped, so the callback and the route only run for a live activity, with
                    // the callback first.
                    val mkvToken = vo.mkvToken ?: return
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        callback.onSuccess()
                        PhoneChangeRouter.openRealChangePhone(activity, mkvToken)
                    }
                }
            })
    }

    private fun showMessage(message: String?) {
        // A message that isEmptyText, called with true, treats as empty is replaced by the default
        // retry text before the toast is built.
        val msg = if (UtilsRegistry.stringUtils.isEmptyText(message, true)) {
            "获取失败，请重试"
        } else {
            message
        }
        ToastBuilder.make(msg, CroutonStyle.ALERT).show()
    }

    /**
     * Both helpers forward to the object's own methods: onFail uses this one to show the server
     * message, and onError uses showFetchError for the fixed text.
     */
    private fun showErrorMessage(flow: WeChatFlow, message: String?) {
        flow.showMessage(message)
    }

    private fun showFetchError(flow: WeChatFlow) {
        flow.showFetchFailure()
    }

    private fun showFetchFailure() {
        ToastBuilder.make("获取失败，请重试~", CroutonStyle.ALERT).show()
    }
}
