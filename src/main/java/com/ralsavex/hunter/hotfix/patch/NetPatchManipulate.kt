/*
 * Picks one patch from a config list already fetched from the network, and reuses a patch file
 * that is already present or downloads a new one. The first applicable config is saved. Its
 * existing file is then verified with the flag false; if that passes, the file is used without
 * downloading. Otherwise the file directory is reset, the file is downloaded from patchUrl and
 * verified with the flag true. Any failure returns emptyPatchList.
 */
package com.ralsavex.hunter.hotfix.patch

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.Patch
import com.meituan.robust.PatchProxy
import com.ralsavex.hunter.hotfix.common.HotfixFileUtil
import com.ralsavex.hunter.hotfix.common.HotfixLogger
import com.ralsavex.hunter.hotfix.common.HotfixPatchConfigHelper
import com.ralsavex.hunter.hotfix.common.HotfixStatReporter
import com.ralsavex.hunter.hotfix.vo.HotfixPatchConfigVo

/**
 * 网络配置下载后的校验与下载。
 *
 * @param patchList 网络获取的补丁列表
 */
internal class NetPatchManipulate(private val patchList: List<HotfixPatchConfigVo>, private val isBlock: Boolean) :
        BasePatchManipulate(isBlock) {

    /**
     * 此时网络已经加载List，寻找一个可用补丁开始校验。
     */
    override fun fetchPatchList(context: Context?): List<Patch> {
        val atomicPatchProxy = PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, 12663, arrayOf(Context::class.java), List::class.java)
        if (atomicPatchProxy.isSupported) {
            return atomicPatchProxy.result as List<Patch>
        }
        HotfixLogger.debug("NetPatch start")
        // List order decides: for configs [A not applicable, B applicable, C applicable], B is
        // chosen. An empty list gives null.
        val vo = patchList.firstOrNull { HotfixPatchConfigHelper.isPatchApplicable(it) }
        if (vo == null) {
            HotfixLogger.debug("NetConfig: null")
            return emptyPatchList()
        }
        HotfixLogger.debug("NetConfig: $vo")
        HotfixStatReporter.reportMatchSuccess(vo, isLocal, isBlock)
        // The config is saved as soon as it matches, before its file is checked or downloaded.
        HotfixPatchConfigHelper.saveConfig(vo)

        val patchFile = HotfixPatchConfigHelper.getPatchFile(vo)
        HotfixLogger.debug("""LocalFile: ${patchFile.absolutePath} exists: ${patchFile.exists()} size: ${patchFile.length()}""")
        // Skips the download when a file already at patchFile passes verification.
        if (HotfixPatchConfigHelper.verifyPatchFile(vo, patchFile, false, isLocal, isBlock)) {
            HotfixLogger.debug("LocalFile verify success")
            HotfixStatReporter.reportDownloadSuccess(vo, isLocal, isBlock)
            return toPatchList(vo)
        }
        HotfixLogger.debug("LocalFile verify fail")

        // Runs before the download writes patchFile; only the failed-verification path reaches it.
        HotfixPatchConfigHelper.resetFileDir()
        // downloadFile returns a Pair: first tells whether the download succeeded, and second
        // carries an optional failure detail.
        val isDownloadSuccess = HotfixFileUtil.downloadFile(vo.patchUrl, patchFile)
        if (!isDownloadSuccess.first) {
            HotfixLogger.debug("""NetFile download fail: ${patchFile.absolutePath} exists: ${patchFile.exists()} size: ${patchFile.length()} url:${vo.patchUrl}""")
            // The detail from second is passed as text, or null when there is none.
            HotfixStatReporter.reportDownloadFail(vo, "2000", isDownloadSuccess.second?.toString(), isLocal, isBlock)
            return emptyPatchList()
        }
        HotfixLogger.debug("""NetFile download success: ${patchFile.absolutePath} exists: ${patchFile.exists()} size: ${patchFile.length()}""")
        // A downloaded file must still pass verification before it is handed to the executor.
        if (!HotfixPatchConfigHelper.verifyPatchFile(vo, patchFile, true, isLocal, isBlock)) {
            HotfixLogger.debug("NetFile verify fail")
            return emptyPatchList()
        }
        HotfixLogger.debug("NetFile verify success")
        HotfixStatReporter.reportDownloadSuccess(vo, isLocal, isBlock)
        HotfixLogger.debug("NetPatch finish")
        return toPatchList(vo)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
