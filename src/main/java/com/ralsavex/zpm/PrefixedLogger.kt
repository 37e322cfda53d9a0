/*
 * Logger whose log call builds a tag prefixed with _ZPM_ only while ZPMManager reports enabled.
 */
package com.ralsavex.zpm

class PrefixedLogger(private val tag: kotlin.String) : Logger {
    override fun log(msg: String?) {
        if (ZPMManager.isEnabled()) {
            val logTag = "_ZPM_$tag"
        }
    }
}
