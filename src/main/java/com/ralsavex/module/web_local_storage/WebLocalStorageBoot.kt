/*
 * Startup hook registered under the boot name "LocalStorage" that initialises WebLocalStorage with
 * the application from the module config.
 */
package com.ralsavex.module.web_local_storage

import com.ralsavex.module.core.ModuleConfig
import com.ralsavex.module.core.boot.Boot
import com.ralsavex.module.core.boot.BootInitializer

@Boot(name = "LocalStorage")
class WebLocalStorageBoot : BootInitializer {
    override fun initialize(config: ModuleConfig) {
        WebLocalStorage.init(config.application)
    }
}
