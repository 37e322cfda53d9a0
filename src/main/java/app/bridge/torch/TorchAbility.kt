/*
 * Turns the device flashlight on and off for bridge calls, and turns it off again when the ability
 * is destroyed. Both bridge methods drive FlashlightUtil with the application context and record
 * the requested state in isOpen. onDestroy reads isOpen to decide whether to switch the torch off.
 * The other lifecycle callbacks only delegate to the LifecycleListener defaults.
 */
package app.bridge.torch

import com.ralsavex.module.kraken.container.AbilityGroupForKraken
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.common.util.FlashlightUtil
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.LifecycleListener
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

@AbilityGroupForWeb
@AbilityGroupForKraken
@AbilityGroupForRN
class TorchAbility : JsAbility(), LifecycleListener {

    /**
     * Holds the last state this instance asked for, not the hardware state. Only the two bridge
     * methods set it, and only onDestroy reads it.
     */
    private var isOpen : Boolean = false

    @AbilityMethodForJs(param = InvokeParam::class)
    fun openCaptureTorch(req: JsMethodCompleter<InvokeParam>) {
        req.jsContainer.jsContainerHost
        // The call completes with "0" without checking whether the torch really turned on.
        FlashlightUtil.instance.setTorchEnabled(req.jsContainer.getContext().applicationContext, true)
        isOpen = true
        req.completeWithStringDebugMsg("0", "调用成功")
    }

    @AbilityMethodForJs(param = InvokeParam::class)
    fun closeCaptureTorch(req: JsMethodCompleter<InvokeParam>) {
        FlashlightUtil.instance.setTorchEnabled(req.jsContainer.getContext().applicationContext, false)
        isOpen = false
        req.completeWithStringDebugMsg("0", "调用成功")
    }

    override fun onCreate() {
        super<LifecycleListener>.onCreate()
    }

    override fun onDestroy() {
        super<LifecycleListener>.onDestroy()
        if (isOpen) {
            // When hostActivity is already gone at destroy time, WebContainer.application is used
            // instead, so the torch can still be switched off.
            FlashlightUtil.instance.setTorchEnabled(hostActivity?.applicationContext ?: WebContainer.application, false)
        }
    }

    override fun onPause() {
        super<LifecycleListener>.onPause()
    }

    override fun onResume() {
        super<LifecycleListener>.onResume()
    }

    override fun onStart() {
        super<LifecycleListener>.onStart()
    }

    override fun onStop() {
        super<LifecycleListener>.onStop()
    }
}
