/*
 * Shared tracing object whose trace call queries ZPMManager.isEnabled() on every invocation.
 */
package com.ralsavex.zpm

object ZpmTracer {
    fun trace(msg: String?) {
        ZPMManager.isEnabled()
    }
}
