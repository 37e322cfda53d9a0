package com.ralsavex.module.webview.debugger.startup

import com.ralsavex.module.core.ModuleConfig
import com.ralsavex.module.core.boot.Boot
import com.ralsavex.module.core.boot.BootInitializer
import com.ralsavex.module.webview.debugger.WebDebugger

/**
 * Start-up task of the web debugger: in debug builds it follows the pages and the debug panel so
 * that web pages can be inspected.
 */
@Boot(name = "WebDebuggerBoot")
class WebDebuggerBoot : BootInitializer {

    override fun initialize(config: ModuleConfig) {
        if (config.isDebug) {
            WebDebugger.register(config.application)
        }
    }
}
