/*
 * Puts a search button into the web container's title bars when a web page asks for one, and sends
 * the user to the search page when it is tapped. setSearchButton builds a single click listener,
 * installs it on both the outer and the inner title bar, and completes the request at once. Later
 * clicks go through handleSearchClick, which opens the search route from the host fragment and
 * records a click trace.
 */
package com.ralsavex.hunter.newwebview.ability.app.function

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralsavex.autotrack.sdk.AutoTrackClick
import com.ralsavex.hunter.common.lego.LegoTracer
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocol
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility
import app.router.core.RouteHelper

@NBSInstrumented
@AbilityGroupForWeb
class SearchButtonAbility : WebContainerAbility() {
    /**
     * Takes the ability instance as a parameter and passes a null target to the proxy, so it is
     * dispatched like a static helper; both the route and the trace tag the source as MPage.
     */
    private fun handleSearchClick(api: SearchButtonAbility, sender: View) {
        if (PatchProxy.proxy(
                arrayOf(api, sender),
                null,
                changeQuickRedirect,
                true,
                14129,
                arrayOf<Class<*>>(
                    SearchButtonAbility::class.java, View::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        RouteHelper.newJumpBus().setModule("core").setPage("search").setAction("jump")
            .putString("from", "MPage").jumpWithFragment(api.hostFragment)
        LegoTracer.traceParams("SearchBar", "Click", "from", "MPage")
    }

    /**
     * 显示搜索icon, 并回调
     */
    @AbilityMethodForWeb(
        param = InvokeParam::class
    )
    fun setSearchButton(request: DeprecatedBridgeProtocol<InvokeParam>) {
        if (PatchProxy.proxy(
                arrayOf<Any>(request),
                this,
                changeQuickRedirect,
                false,
                14128,
                arrayOf<Class<*>>(
                    DeprecatedBridgeProtocol::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The enter and exit instrumentation calls bracket the click on both the patched path and
        // the normal path, so each enter is matched by exactly one exit.
        val listener = View.OnClickListener { sender: View ->
            NBSActionInstrumentation.onClickEventEnter(sender)
            if (PatchProxy.proxy(
                    arrayOf(sender),
                    null,
                    changeQuickRedirect,
                    true,
                    14130,
                    arrayOf<Class<*>>(View::class.java),
                    Void.TYPE
                ).isSupported
            ) {
                NBSActionInstrumentation.onClickEventExit()
                return@OnClickListener
            }
            AutoTrackClick.autoTrackOnClick(sender)
            handleSearchClick(this, sender)
            NBSActionInstrumentation.onClickEventExit()
        }
        // Either title bar may be missing, so each is null-checked; both buttons share the same
        // listener instance.
        request.getWebContainer().getTitleBar()?.showSearchButton(listener)
        request.getWebContainer().getInnerTitleBar()?.showSearchButton(listener)
        request.complete()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
