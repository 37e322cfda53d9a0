/*
 * Opens the messaging app from a web page with a prefilled recipient and body, after a permission
 * check on the intent. The request completes only when the activity is started.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import android.content.Intent
import android.net.Uri
import com.ralsavex.base.permission.PermissionChecker3
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * 进原生发短信
 */
@AbilityGroupForWeb
class EnterSendSmsAbility : WebContainerAbility() {
    @AbilityMethodForWeb(param = EnterSendSMSParam::class)
    fun enterSendSMS(request : DeprecatedBridgeProtocolAdapter<EnterSendSMSParam>?) {
        val param = request?.data
        if (hostActivity == null || param == null) {
            return
        }

        // A null smsto is concatenated as text, giving smsto:null.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + param.smsto))
        intent.putExtra("sms_body", param.smsbody)
        // The check runs on the intent after putCheckerExtras has been applied to it. A false
        // result returns without starting the activity or completing the request.
        if (!PermissionChecker3.getInstance().checkFromActivity(hostActivity, PermissionChecker3.getInstance().putCheckerExtras(intent, true, -1))) {
            return
        }

        hostActivity?.startActivity(intent)
        // Completion is sent after startActivity and carries no result data.
        request?.complete()
    }

    data class EnterSendSMSParam (val smsto:String?, val smsbody:String?) : InvokeParam() {

    }
}
