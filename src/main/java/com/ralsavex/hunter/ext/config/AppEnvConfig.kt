package com.ralsavex.hunter.ext.config

import com.ralsavex.hunter.config.env.AppState

/**
 * Environment of the running app.
 */
object AppEnvConfig {
    val isDebug: Boolean
        get() = AppState.isDebug
}
