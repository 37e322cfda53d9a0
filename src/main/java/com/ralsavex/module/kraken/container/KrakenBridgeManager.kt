/*
 * Declares a JsBridgeManager, built with an empty list, that is also a lifecycle observer; its
 * companion holds one JsBridgeFactory shared by every instance.
 */
package com.ralsavex.module.kraken.container

import androidx.lifecycle.LifecycleObserver

import com.ralsavex.module.webview.container.buz.bridge.protocol.JsBridgeFactory
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsBridgeManager

class KrakenBridgeManager protected constructor() : JsBridgeManager(emptyList()), LifecycleObserver {

    companion object {
        private val bridgeFactory: JsBridgeFactory = JsBridgeFactory()
    }

}
