/*
 * Process-wide ArConfig slot; reading config before assignment throws, so check isConfigSet.
 */
package com.ralsavex.module.download

internal object ConfigHolder {
    lateinit var config: ArConfig

    fun isConfigSet() = ::config.isInitialized

}
