/*
 * Adds a back-press hook and lifecycle forwarding to the web container. On back, it may hand the
 * press to PlanetManager, hide the host activity's drag view through ActivityDelegateRegistry and
 * clear the shared config. The lifecycle overrides only pass through to LifecycleListener's
 * default methods after the patch check.
 */
package com.ralsavex.base.planet

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.BackInterceptListener
import com.ralsavex.module.webview.container.buz.bridge.LifecycleListener
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

@AbilityGroupForWeb
class PlanetWebAbility : WebContainerAbility(), LifecycleListener, BackInterceptListener {
    override fun onBackMayBeIntercept(): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1828, arrayOf(), Boolean::class.java)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // The press is intercepted only when the config's appName equals the literal below and a
        // non-empty callbackJumpUrl is set. A null config or an empty URL returns false without
        // touching any state.
        val config = PlanetManager.getConfig()
        if ("oppo" == config?.appName) {
            val config2 = PlanetManager.getConfig()
            if (config2?.callbackJumpUrl?.isNotEmpty() == true) {
                // Clearing the config afterwards makes canShowDragView false, so a later
                // onActivityStarted or finish broadcast will not show the view again. If the host
                // activity has no delegate, only the hide step is skipped.
                PlanetManager.backPressed()
                ActivityDelegateRegistry.getDelegate(hostActivity)?.onActivityStopped()
                PlanetManager.setConfig(null)
                return true
            }
        }
        return false
    }

    override fun onCreate() {
        if (!PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1829, arrayOf(), Void.TYPE).isSupported) {

            super<LifecycleListener>.onCreate()
        }
    }

    override fun onDestroy() {
        if (!PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1830, arrayOf(), Void.TYPE).isSupported) {

            super<LifecycleListener>.onDestroy()
        }
    }

    override fun onPause() {
        if (!PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1831, arrayOf(), Void.TYPE).isSupported) {

            super<LifecycleListener>.onPause()
        }
    }

    override fun onResume() {
        if (!PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1832, arrayOf(), Void.TYPE).isSupported) {

            super<LifecycleListener>.onResume()
        }
    }

    override fun onStart() {
        if (!PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1833, arrayOf(), Void.TYPE).isSupported) {

            super<LifecycleListener>.onStart()
        }
    }

    override fun onStop() {
        if (!PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 1834, arrayOf(), Void.TYPE).isSupported) {

            super<LifecycleListener>.onStop()
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
