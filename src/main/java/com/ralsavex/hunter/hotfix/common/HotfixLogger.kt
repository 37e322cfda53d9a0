/*
 * Sends hotfix messages to Logger with a fixed prefix; log uses verbose level without a throwable
 * and warning level with one.
 */
package com.ralsavex.hunter.hotfix.common

import com.dortefen.log.Logger

internal object HotfixLogger {

    private fun String?.addPrefix(): String {
        return "Robust Hotfix -> $this"
    }

    fun debug(msg: String?) {
        Logger.d(msg.addPrefix())
    }

    fun log(msg: String?, tr: Throwable? = null) {
        if (tr == null) {
            Logger.v(msg.addPrefix())
        } else {
            Logger.w(msg.addPrefix(), tr)
        }
    }
}
