/*
 * Lets a web page ask the app to show the privacy policy dialog through the web container bridge.
 * The one bridge method takes the current activity from the resource utilities. It shows the
 * dialog only when that activity is a FragmentActivity, then completes the web request either way.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import androidx.fragment.app.FragmentActivity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ralsavex.module.privacy.zzpolicy.ZZPrivacyPolicyExt
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import app.util2.UtilsRegistry

@AbilityGroupForWeb
class PrivacyPolicyAbility : WebContainerAbility() {
    /**
     * 隐私政策弹窗
     */
    @AbilityMethodForWeb(param = InvokeParam::class)
    fun displayPrivacyPolicyAlert(requestContent: DeprecatedBridgeProtocolAdapter<InvokeParam>?) {
        // When the patch proxy reports the call as supported, a patch has run instead of this
        // body, so no dialog is shown and the request is not completed.
        if (PatchProxy.proxy(
                arrayOf<Any?>(requestContent),
                this,
                changeQuickRedirect,
                false,
                13922,
                arrayOf<Class<*>>(DeprecatedBridgeProtocolAdapter::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val resourceProvider = UtilsRegistry.resourceUtils
        if (resourceProvider.getActivity() is FragmentActivity) {
            ZZPrivacyPolicyExt.showPrivacyDialogAndTransitIntent(
                resourceProvider.getActivity() as FragmentActivity,
                null,
                null
            )
        }
        // Runs right after the dialog is requested, not after it is dismissed, and also when no
        // dialog was shown; a null request is skipped.
        requestContent?.complete()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
