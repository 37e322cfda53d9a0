/*
 * Declares a bridge manager that starts with no bridges and can act as a lifecycle observer. Its
 * companion holds the patch redirect field and one JsBridgeFactory shared by all instances.
 */
package com.ralsavex.module.rn.bridge

import androidx.lifecycle.LifecycleObserver
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsBridgeFactory
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsBridgeManager

/**
 * The protected constructor passes an empty bridge list to JsBridgeManager.
 */
class RNBridgeManager protected constructor() : JsBridgeManager(emptyList()), LifecycleObserver {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private val bridgeFactory = JsBridgeFactory()
    }
}
