/*
 * Logger whose log call discards every message, null included, without doing anything.
 */
package com.ralsavex.zpm

class NoOpLogger(private val tag: kotlin.String) : Logger {
    override fun log(msg: String?) {
        // NOP
    }
}
