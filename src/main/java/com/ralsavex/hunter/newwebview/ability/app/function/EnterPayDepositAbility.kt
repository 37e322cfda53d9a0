/*
 * Opens the auction-deposit payment screen for a web page. The request's infoId, callback and
 * metric are copied into a Bundle, and CommonActivity is started with AuctionDepositFragment's
 * canonical class name under fragment_class_name. The only case that completes the request is a
 * missing infoId. A successful launch returns without completing and passes the callback in the
 * extras under JS_CALLBACK.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import android.content.Intent
import android.os.Bundle
import com.ralsavex.hunter.bussiness.deposit.activity.CommonActivity
import com.ralsavex.hunter.bussiness.deposit.fragment.AuctionDepositFragment
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * 进竞价保证金支付页
 */
@AbilityGroupForWeb
class EnterPayDepositAbility : WebContainerAbility() {
    @AbilityMethodForWeb(param = EnterPayDepositParam::class)
    fun enterPayDeposit(request: DeprecatedBridgeProtocolAdapter<EnterPayDepositParam>?) {
        val param = request?.data
        // Without a host activity or data, nothing is launched and no completion is sent.
        if (hostActivity == null || param == null) {
            return
        }

        // Both a null and an empty infoId complete with the string code "-1".
        if (param.infoId.isNullOrEmpty()) {
            request?.completeWithStringParams("-1", "缺少参数", mapOf())
            return
        }

        val intent = Intent()
        // The class is set only when the application context is non-null. Otherwise the intent has
        // no target component.
        hostActivity?.applicationContext?.let { intent.setClass(it, CommonActivity::class.java) }
        val bundle = Bundle()
        bundle.putString("fragment_class_name", AuctionDepositFragment::class.java.canonicalName)
        bundle.putString("INFO_ID", param.infoId)
        // callback is inherited from InvokeParam and is not declared in EnterPayDepositParam's
        // constructor.
        bundle.putString("JS_CALLBACK", param.callback)
        bundle.putString("metric", param.metric)
        intent.putExtras(bundle)
        // No complete call follows the launch.
        hostActivity?.startActivity(intent)
    }

    data class EnterPayDepositParam(val infoId: String?, val metric: String?) : InvokeParam() {

    }
}
