/*
 * Supplies the shared steps that the local and network patch fetchers use to hand Robust a patch
 * list with at most one element. Subclasses implement fetchPatchList and end it with
 * emptyPatchList, which clears all cached patch config, or with toPatchList, which builds the
 * single Patch from a config. Every member except ensurePatchExist first asks PatchProxy whether
 * changeQuickRedirect takes over the call, and returns the redirected result instead of running
 * its own body.
 */
package com.ralsavex.hunter.hotfix.patch

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.Patch
import com.meituan.robust.PatchManipulate
import com.meituan.robust.PatchProxy
import com.ralsavex.hunter.hotfix.common.HotfixFileUtil
import com.ralsavex.hunter.hotfix.common.HotfixLogger
import com.ralsavex.hunter.hotfix.common.HotfixPatchConfigHelper
import com.ralsavex.hunter.hotfix.common.HotfixStatReporter
import com.ralsavex.hunter.hotfix.vo.HotfixPatchConfigVo
import java.io.File

/**
 * 热修复补丁抓取类。本地加载成功后会上报加载成功。这里预期可能抓取到多个Patch，
 * 但最终返回的List只有一个元素。
 */
abstract class BasePatchManipulate(private val isBlock: Boolean) : PatchManipulate() {

    /**
     * True only when this object is a LocalPatchManipulate (or a subclass of it); the type check
     * runs once, on first access.
     */
    private val isLocalDelegate by lazy { this is LocalPatchManipulate }

    /**
     * Passed to every stat report, so local and network runs are told apart.
     */
    internal val isLocal: Boolean
        get() {
            val atomicPatchProxy = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 12656, emptyArray<Class<*>>(), Boolean::class.java)
            return if (atomicPatchProxy.isSupported)
                atomicPatchProxy.result as Boolean
            else
                isLocalDelegate
        }

    /**
     * Shared result for every failed fetch step: the helper's cached config is cleared before the
     * empty list is returned, so the executor applies nothing.
     */
    internal fun emptyPatchList(): List<Patch> {
        val atomicPatchProxy = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 12658, emptyArray<Class<*>>(), List::class.java)
        if (atomicPatchProxy.isSupported) {
            return atomicPatchProxy.result as List<Patch>
        }
        HotfixLogger.debug("returnEmptyAndClear")
        HotfixPatchConfigHelper.clearAllCache()
        return emptyList()
    }

    /**
     * getOrCreatePatch may return an existing Patch; if that patch already reports
     * isAppliedSuccess, a load success is reported here, before the executor gets the list.
     */
    internal fun toPatchList(vo: HotfixPatchConfigVo): List<Patch> {
        val atomicPatchProxy = PatchProxy.proxy(arrayOf(vo), this, changeQuickRedirect, false, 12659, arrayOf(HotfixPatchConfigVo::class.java), List::class.java)
        if (atomicPatchProxy.isSupported) {
            return atomicPatchProxy.result as List<Patch>
        }
        HotfixLogger.debug("returnPatch")
        val patch = HotfixPatchConfigHelper.getOrCreatePatch(vo)

        if (patch.isAppliedSuccess) {
            HotfixStatReporter.reportLoadSuccess(patch, isLocal, isBlock)
        }
        return listOf(patch)
    }

    /**
     * Called by the executor before loading. A null patch is rejected; otherwise any old temp file
     * is deleted first, and the patch loads only if copying localPath to tempPath succeeds.
     */
    final override fun verifyPatch(context: Context?, patch: Patch?): Boolean {
        val atomicPatchProxy = PatchProxy.proxy(arrayOf(context, patch), this, changeQuickRedirect, false, 12657, arrayOf(Context::class.java, Patch::class.java), Boolean::class.java)
        if (atomicPatchProxy.isSupported) {
            return atomicPatchProxy.result as Boolean
        }
        if (patch == null) {
            return false
        }
        // The temp copy made here is deleted again in HotfixRobustCallBack.onPatchApplied.
        HotfixPatchConfigHelper.deleteTempFile(patch)
        return HotfixFileUtil.copyFile(File(patch.localPath), File(patch.tempPath))
    }

    /**
     * Accepts every patch; the file is already checked with verifyPatchFile inside fetchPatchList.
     */
    final override fun ensurePatchExist(patch: Patch?): Boolean = true

    companion object {
        /**
         * While null, PatchProxy reports the call as unsupported and each method runs its own
         * body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
