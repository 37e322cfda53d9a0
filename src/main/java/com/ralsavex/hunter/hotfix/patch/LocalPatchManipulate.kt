/*
 * Fetches the patch from the config saved on the device, with no network access. fetchPatchList
 * loads the saved config, checks that it applies, reports the match, locates the patch file and
 * verifies it, then returns the single patch through toPatchList. Any failing step returns
 * emptyPatchList, which also clears the cached config. Since the class is LocalPatchManipulate,
 * isLocal is true in all its reports.
 */
package com.ralsavex.hunter.hotfix.patch

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.Patch
import com.meituan.robust.PatchProxy
import com.ralsavex.hunter.hotfix.common.HotfixLogger
import com.ralsavex.hunter.hotfix.common.HotfixPatchConfigHelper
import com.ralsavex.hunter.hotfix.common.HotfixStatReporter

/**
 * 本地配置加载与校验。
 */
internal class LocalPatchManipulate(private val isBlock: Boolean = false) :
        BasePatchManipulate(isBlock) {

    /**
     * 加载本地保存的补丁配置，并进行校验。
     */
    override fun fetchPatchList(context: Context?): List<Patch> {
        val atomicPatchProxy = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 12662, arrayOf(Context::class.java), List::class.java)
        if (atomicPatchProxy.isSupported) {
            return atomicPatchProxy.result as List<Patch>
        }
        HotfixLogger.debug("LocalPatch start")
        // Null means no config is saved; that case ends the fetch with an empty list.
        val vo = HotfixPatchConfigHelper.loadSavedConfig()
        if (vo == null) {
            HotfixLogger.debug("LocalConfig: null")
            return emptyPatchList()
        }
        HotfixLogger.debug("""LocalConfig: $vo""")

        // An inapplicable saved config is dropped through emptyPatchList, not kept for later.
        if (!HotfixPatchConfigHelper.isPatchApplicable(vo)) {
            HotfixLogger.debug("LocalConfig verify fail")
            return emptyPatchList()
        }
        HotfixLogger.debug("LocalConfig verify success")
        // A match is reported only after the applicability check passes.
        HotfixStatReporter.reportMatchSuccess(vo, isLocal, isBlock)

        val patchFile = HotfixPatchConfigHelper.getPatchFile(vo)
        HotfixLogger.debug("""LocalFile: ${patchFile.absolutePath} exists: ${patchFile.exists()} size: ${patchFile.length()}""")

        // The third argument is true here. NetPatchManipulate passes false for its check before
        // download and true after download.
        if (!HotfixPatchConfigHelper.verifyPatchFile(vo, patchFile, true, isLocal, isBlock)) {
            HotfixLogger.debug("LocalFile verify fail")
            return emptyPatchList()
        }
        HotfixLogger.debug("LocalFile verify success")
        // A verified local file is reported as a download success, even though this class
        // downloads nothing.
        HotfixStatReporter.reportDownloadSuccess(vo, isLocal, isBlock)
        HotfixLogger.debug("LocalPatch finish")
        return toPatchList(vo)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
