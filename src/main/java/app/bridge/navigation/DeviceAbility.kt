/*
 * Lets script callers open the dialer with a number, the app's notification settings, or the app's
 * details page in system settings, and the class carries the Kraken, RN and Web ability-group
 * annotations. Each method first asks PatchProxy whether the call is supported and, if so, returns
 * at once without running its body. Otherwise it builds an Intent, starts it from the request's
 * container context and completes the request so the caller gets a reply.
 */
package app.bridge.navigation

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.kraken.container.AbilityGroupForKraken
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

@AbilityGroupForKraken
@AbilityGroupForRN
@AbilityGroupForWeb
class DeviceAbility : JsAbility() {
    /**
     * Reads the required phoneNum and opens the dialer with it prefilled, so "12345" gives
     * tel:12345. ACTION_DIAL only shows the number and places no call by itself.
     */
    @AbilityMethodForJs(param = PhoneParam::class)
    fun callPhoneNumber(req: JsMethodCompleter<PhoneParam>) {
        if (PatchProxy.proxy(arrayOf(req), this, changeQuickRedirect, false, 30611, arrayOf(JsMethodCompleter::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            val intent = Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:" + req.data.phoneNum)
            )
            req.jsContainer.getContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // When no app handles the intent, the failure is only logged and control falls through
            // to complete(), so the caller still gets a reply.
            e.printStackTrace()
        }
        req.complete()
    }

    @AbilityMethodForJs(param = InvokeParam::class)
    fun openSysPushSetting(req: JsMethodCompleter<InvokeParam>) {
        if (PatchProxy.proxy(
                arrayOf(
                    req
                ), this, changeQuickRedirect, false, 30610, arrayOf(
                    JsMethodCompleter::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            return
        }
        //android8.0以上通过跳转权限设置页面，不然就默认跳转应用详情
        val intent: Intent
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            // This action reads the target package from EXTRA_APP_PACKAGE rather than from a data
            // URI. The package name comes from WebContainer.application, not from the request.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, WebContainer.application.packageName)
        } else {
            intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:" + WebContainer.application.packageName)
        }
        req.jsContainer.getContext().startActivity(intent)
        req.complete()
    }

    @AbilityMethodForJs(param = InvokeParam::class)
    fun openSystemPermissionSetting(req: JsMethodCompleter<InvokeParam>) {
        if (PatchProxy.proxy(
                arrayOf(req),
                this,
                changeQuickRedirect,
                false,
                30609,
                arrayOf(JsMethodCompleter::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val intent = Intent()
        // Lets startActivity work from a container context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.setData(Uri.fromParts("package", WebContainer.application.getPackageName(), null))
        req.jsContainer.getContext().startActivity(intent)
        // The reply is built from fixed strings only, and nothing from the settings screen flows
        // back to this method.
        req.completeWithStringVarargs("0", "调用成功", "enable", "1")
    }

    /**
     * Payload for callPhoneNumber, whose phoneNum goes into the tel: URI exactly as given.
     */
    data class PhoneParam(@AbilityRequiredFiled val phoneNum: String) : InvokeParam() {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
