/*
 * Handles the web bridge call jumpEntrance. A blank jumpUri is rejected with code -1. Otherwise
 * the URI is routed from the current top activity, with an m_callback string added when the param
 * carries a callback. After routing, the host activity is finished when needClose is 1. Both
 * routes set jump source 16 and attach listeners whose handlers are empty.
 */
package com.ralsavex.hunter.newwebview.ability.app.jump

import android.text.TextUtils
import app.router.RouteErrorHandler
import app.router.core.RouteHelper
import app.util2.UtilsRegistry
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import com.ralsavex.zzrouter.vo.RouteBus

@AbilityGroupForWeb
class JumpEntranceAbility : WebContainerAbility() {

    /**
     * needClose is an Int here, and only the value 1 closes the host.
     */
    data class JumpEntranceParam(
        @field:AbilityRequiredFiled val jumpUri: String,
        val needClose: Int
    ) : InvokeParam()

    @AbilityMethodForWeb(param = JumpEntranceParam::class)
    fun jumpEntrance(req: DeprecatedBridgeProtocolAdapter<JumpEntranceParam>) {
        val param = req.data

        val extras = HashMap<String, Any>()

        /**
         * The activity finished below is the container's host, while routing uses the top activity
         * from UtilsRegistry, which may be a different one.
         */
        val activity = hostActivity
        /**
         * A rejected URI returns before the close step, so the host stays open in that case.
         */
        if (UtilsRegistry.stringUtils.isEmpty(param.jumpUri, true)) {
            req.completeWithStringDebugMsg("-1", "jumpUri is Empty")
            return
        }else if (!TextUtils.isEmpty(param.callback)) {
            jumpWithMCallback(param)
        } else{
            jumpWithNavigation(param)
        }
        if (param.needClose == 1 && activity != null) {
            activity.finish()
        }

    }

    private fun jumpWithMCallback(param: JumpEntranceParam) {
        // With no top activity the let block is skipped and no route is attempted, yet the caller
        // still proceeds to the close step.
        UtilsRegistry.appContextHolder.getTopActivity()?.let {
            RouteHelper.fromUrl(param.jumpUri)
                .putString("m_callback", param.callback)
                .setJumpSource(16)
                .setCallback(CallbackListener())
                .jumpWithContext(it)
        }
    }

    private fun jumpWithNavigation(param: JumpEntranceParam) {
        UtilsRegistry.appContextHolder.getTopActivity()?.let {
            RouteHelper.fromUrl(param.jumpUri)
                .setJumpSource(16)
                .setCallback(NavigationListener())
                .jumpWithContext(it)
        }
    }

    /**
     * Route completion and route errors are both received and ignored here.
     */
    internal class NavigationListener : RouteErrorHandler {
        override fun handleError(bus: RouteBus, errorCode: Int) {
        }

        override fun handleDone(bus: RouteBus) {
        }
    }

    internal class CallbackListener : RouteErrorHandler {
        override fun handleError(bus: RouteBus, errorCode: Int) {
        }

        override fun handleDone(bus: RouteBus) {
        }
    }
}
