/*
 * Wires APM logging into module boot by passing the application and debug flag to ApmLog.init.
 */
package app.apm

import com.ralsavex.module.core.ModuleConfig
import com.ralsavex.module.core.boot.Boot
import com.ralsavex.module.core.boot.BootInitializer

@Boot(name = "APMLog")
class ApmBootstrap: BootInitializer {
    override fun initialize(config: ModuleConfig) {
        ApmLog.init(config.application, config.isDebug)
    }
}
