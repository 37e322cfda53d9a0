/*
 * Routes boot errors: reportError either escalates them or passes them to logMessage, depending on
 * ModuleManager.isDebug.
 */
package com.ralsavex.module.core.log

import com.ralsavex.module.core.ModuleManager
import com.ralsavex.module.core.boot.BootException

internal object Logger {

    fun trace(message: String) {
    }

    fun logMessage(message: String, t: Throwable?) {

    }

    /** 调试模式下直接抛出异常，否则仅记录 */
    fun reportError(message: String, throwable: Throwable? = null) {
        // Debug mode fails fast by throwing, and a null throwable gives a BootException with only
        // a message.
        if (ModuleManager.isDebug) {
            throw if (throwable == null) {
                BootException(message)
            } else {
                BootException(message, throwable)
            }
        } else {
            logMessage(message, throwable)
        }
    }
}
