/*
 * Requests a public key of the given type from AccountApi and hands it to the caller's
 * PublicKeyCallback. Before the request, the current activity is marked busy if it is a
 * CheckSupportBaseActivity. The failure and error paths clear that flag and show an alert toast,
 * while the success path leaves the flag to the callback.
 */
package com.ralsavex.hunter.login.session

import app.lib.uikit.toast.CroutonStyle
import app.lib.uikit.toast.ToastBuilder
import app.util2.UtilsRegistry
import com.ralsavex.hunter.login.provider.PublicKeyCallback
import com.ralsavex.hunter.login.vo.AccountApi
import com.ralsavex.hunter.login.vo.PublicKeyVo
import com.ralsavex.hunter.support.page.CheckSupportBaseActivity
import com.ralsavex.module.network.retrofitzz.ZZCallback
import com.ralsavex.module.network.retrofitzz.ZZGlobalConfig

object PublicKeyFetcher {

    @JvmStatic
    fun requestPublicKey(type: String?, callback: PublicKeyCallback?) {
        val resourceProvider = UtilsRegistry.resourceProvider
        // With no current activity, no request is sent and the callback is never called.
        if (resourceProvider.getActivity() == null) {
            return
        }
        val act = resourceProvider.getActivity()
        if (act is CheckSupportBaseActivity) {
            (act as CheckSupportBaseActivity).setOnBusy(true)
        }
        ZZGlobalConfig.getClientConfig().create(AccountApi::class.java).getPublicKey(type, null).enqueue(object : ZZCallback<PublicKeyVo>() {

            override fun onSuccess(pkv: PublicKeyVo?) {
                handlePublicKey(pkv)
            }

            override fun onFail(code: Int, msg: String?) {
                // Reads the current activity again at response time, which may differ from the one
                // that was marked busy.
                val act = UtilsRegistry.resourceProvider.getActivity()
                if (act is CheckSupportBaseActivity) {
                    (act as CheckSupportBaseActivity).setOnBusy(false)
                }
                val errorMsg = msg ?: "服务端错误，请稍后重试"
                ToastBuilder.create(errorMsg, CroutonStyle.ALERT).show()
            }

            override fun onError(throwable: Throwable) {
                val act = UtilsRegistry.resourceProvider.getActivity()
                if (act is CheckSupportBaseActivity) {
                    (act as CheckSupportBaseActivity).setOnBusy(false)
                }
                ToastBuilder.create("网络错误，请稍后重试", CroutonStyle.ALERT).show()
            }

            // A null pkv is still passed to the callback; only a missing callback leads to the
            // data-error toast.
            fun handlePublicKey(pkv: PublicKeyVo?) {
                if (callback != null) {
                    callback.onPublicKeyReceived(pkv)
                } else {
                    ToastBuilder.create("服务器数据错误，请重试", CroutonStyle.ALERT).show()
                }
            }
        })
    }

}
