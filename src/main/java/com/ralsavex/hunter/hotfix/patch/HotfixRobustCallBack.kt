/*
 * Receives Robust's callbacks for one patch run and turns the apply result into stat reports and
 * log lines. The fetch callbacks do nothing, because matching and download stages are reported by
 * the manipulators. onPatchApplied deletes the patch's temp file, then reports load success or
 * failure, tagged with the isLocal and isBlock flags given at construction. logNotify and
 * exceptionNotify only forward to HotfixLogger, and exceptionNotify also prints the stack trace.
 */
package com.ralsavex.hunter.hotfix.patch

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.Patch
import com.meituan.robust.PatchProxy
import com.meituan.robust.RobustCallBack
import com.ralsavex.hunter.hotfix.common.HotfixLogger
import com.ralsavex.hunter.hotfix.common.HotfixPatchConfigHelper
import com.ralsavex.hunter.hotfix.common.HotfixStatReporter

internal class HotfixRobustCallBack(private val isLocal: Boolean, private val isBlock: Boolean = false) : RobustCallBack {
    /**
     * Ignored on purpose: the manipulators already log and report each fetch stage.
     */
    override fun onPatchListFetched(result: Boolean, isNet: Boolean, patch: MutableList<Patch>?) {}
    override fun onPatchFetched(result: Boolean, isNet: Boolean, patch: Patch?) {}
    override fun onPatchApplied(result: Boolean, patch: Patch?) {
        // the boolean argument is passed boxed as a Byte (1 / 0)
        val atomicPatchProxy = PatchProxy.proxy(arrayOf<Any?>((if (result) 1 else 0).toByte(), patch), this, changeQuickRedirect, false, 12664, arrayOf(Boolean::class.java, Patch::class.java), Void.TYPE)
        if (atomicPatchProxy.isSupported) {
            return
        }
        HotfixLogger.debug("""onPatchApplied $result -> $patch""")
        // A null patch skips everything below, including temp-file deletion and reporting.
        patch?.run {
            val info = "version: $name ; md5: $md5"
            val content = "Hotfix onPatchApplied, result: $result ; $info"
            // Printed to standard output as well as the debug log, with the patch's name and md5.
            println(content)

            // Runs whatever the result, so a failed apply does not leave its temp copy behind.
            HotfixPatchConfigHelper.deleteTempFile(this)

            // The result decides which of the two load reports is sent. For example, result false
            // with isLocal true gives reportLoadFail(patch, true, isBlock).
            if (result) {
                HotfixStatReporter.reportLoadSuccess(patch, isLocal, isBlock)
            } else {
                HotfixStatReporter.reportLoadFail(patch, isLocal, isBlock)
            }
        }
    }

    override fun logNotify(log: String?, where: String?) {
        val atomicPatchProxy = PatchProxy.proxy(arrayOf(log, where), this, changeQuickRedirect, false, 12665, arrayOf(String::class.java, String::class.java), Void.TYPE)
        if (atomicPatchProxy.isSupported) {
            return
        }
        // Both values may be null and are written into the message as they are.
        HotfixLogger.log("""logNotify $where -> $log""")
    }

    override fun exceptionNotify(throwable: Throwable?, where: String?) {
        val atomicPatchProxy = PatchProxy.proxy(arrayOf(throwable, where), this, changeQuickRedirect, false, 12666, arrayOf(Throwable::class.java, String::class.java), Void.TYPE)
        if (atomicPatchProxy.isSupported) {
            return
        }
        HotfixLogger.log("""exceptionNotify $where -> ${throwable?.message}""")
        // Null-safe: a null throwable logs a null message and prints nothing.
        throwable?.printStackTrace()
    }

    companion object {
        /**
         * While null, each callback runs its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
