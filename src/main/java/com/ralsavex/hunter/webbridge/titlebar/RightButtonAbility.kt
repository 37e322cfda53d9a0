/*
 * Puts a colored text button on both the outer and the inner title bar of the web container,
 * taking its label, target url, color, new-page title and login flag from the page's request. The
 * click listener and the login callback both keep the request, so the url is read only when the
 * button is tapped. A tap calls jump at once, or only after a successful login when the page asked
 * for one. jump opens the url in a new webview titled with the given page title.
 */
package com.ralsavex.hunter.webbridge.titlebar

import android.graphics.Color
import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.dortefen.log.Logger
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.login.callback.LoginCallbackHolder
import com.ralsavex.hunter.login.session.LoginInfoManager
import com.ralsavex.hunter.newwebview.dispatch.WebViewDispatchUtil
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import java.util.HashMap

/**
 * 头部右侧按钮
 */
@AbilityGroupForWeb
@NBSInstrumented
class RightButtonAbility : WebContainerAbility() {
    @AbilityMethodForWeb(param = ButtonParam::class)
    fun setRightButton(req: DeprecatedBridgeProtocol<ButtonParam>) {
        val param = req.data

        // A missing color is replaced with the default and written back into req.data, which is
        // why color is a var.
        param.color = param.color ?: "#FB5329"
        // A string that Color.parseColor rejects throws here. The catch parses the same default
        // instead, so the button always gets a color.
        val parseColor = try {
            Color.parseColor(param.color)
        } catch (e: Exception) {
            Logger.w("setRightButton", e)
            val defaultColor = "#FB5329"
            Color.parseColor(defaultColor)
        }
        val listener = object: View.OnClickListener {
            override fun onClick(view: View?) {
                AutoTrackClick.autoTrackOnClick(view)
                // Only the exact string "1" requires login. A null, "0" or any other value jumps
                // directly.
                if ("1" == param.needLogin) {
                    if (LoginInfoManager.getInstance().isLogged) {
                        jump(req)
                    } else {
                        // When the user is not logged in, the jump is deferred to
                        // LoginSuccessCallback. A failed login produces no navigation.
                        LoginCallbackHolder.requestLogin(
                            hostActivity,
                            LoginSuccessCallback(this@RightButtonAbility, req)
                        )
                    }
                } else {
                    jump(req)
                }
            }

        }



        // Both title bars get the same label, color and listener. Either bar may be absent, and
        // the ?. then skips it.
        req.getWebContainer().getTitleBar()?.setRightButtonText(param.label, parseColor, listener)
        req.getWebContainer().getInnerTitleBar()?.setRightButtonText(param.label, parseColor, listener)

        // The request completes right after the button is set, before any tap happens.
        req.complete()
    }

    /**
     * url is a required non-null field, but it can still be empty. In that case the tap does
     * nothing.
     */
    fun jump(req: DeprecatedBridgeProtocol<ButtonParam>) {
        if (req.data.url.isEmpty()) return

        // This logs the container's current url, not the target url.
        Logger.logFormat("asdf 点击头部右侧按钮url：%s", req.getWebContainer().url)
        // A null newPageTitle becomes an empty string, so the "title" key is always present in the
        // extras map.
        val title = req.data.newPageTitle ?: ""
        WebViewDispatchUtil.jumpToWebview(hostActivity, req.data.url, HashMap<String, Any>().apply {
            put("title", title)
        })

    }

    /**
     * Keeps the ability and the original request so the same jump can run after login completes.
     */
    class LoginSuccessCallback(
        private val ability: RightButtonAbility,
        private val req: DeprecatedBridgeProtocol<ButtonParam>
    ) : LoginCallbackHolder.LoginCallback {
        override fun onLoginSuccess() {
            ability.jump(req)
        }

        /**
         * A failed login is ignored. The button stays in place and can be tapped again.
         */
        override fun onLoginFailed() {

        }
    }

    /**
     * label and url carry the required-field marker, while the other fields are optional.
     */
    data class ButtonParam(
        @AbilityRequiredFiled val label: String,
        @AbilityRequiredFiled val url: String,
        var color: String?,
        val newPageTitle: String?,
        val needLogin: String?
    ) : InvokeParam()

}
