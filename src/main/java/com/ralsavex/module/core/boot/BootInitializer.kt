/*
 * Contract for one startup unit: initialize receives the shared ModuleConfig and may throw
 * ShareException.
 */
package com.ralsavex.module.core.boot

import com.ralsavex.module.core.ModuleConfig
import com.ralsavex.module.share.ShareException

interface BootInitializer {
    @Throws(ShareException::class)
    fun initialize(config: ModuleConfig)
}
