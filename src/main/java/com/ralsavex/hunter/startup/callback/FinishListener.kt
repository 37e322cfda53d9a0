/*
 * Completion signal that HotfixManager.fetchConfig calls or hands to PatchThread.
 */
package com.ralsavex.hunter.startup.callback

interface FinishListener {
    fun onFinish()
}
