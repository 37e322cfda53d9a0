/*
 * Reports hotfix events to ApmLog under hunter_Hotfix: config fetch, patch match, download and
 * load. Config events carry only isBlock. Patch events add isLocal, version and MD5, which come
 * from the config object before loading and from the Patch afterward. Download and load failures
 * go through reportError; all other events, including config fetch failure, go through reportInfo.
 */
package com.ralsavex.hunter.hotfix.common

import app.apm.ApmLog
import com.meituan.robust.Patch
import com.ralsavex.hunter.hotfix.vo.HotfixPatchConfigVo

internal object HotfixStatReporter {

    fun reportGetConfigSuccess(isBlock: Boolean) {
        ApmLog.reportInfo(
            "hunter_Hotfix", "GetConfigSuccess", mutableMapOf(
                "isBlock" to isBlock.toSafeString()
            )
        )
    }

    fun reportGetConfigFail(isBlock: Boolean) {
        ApmLog.reportInfo(
            "hunter_Hotfix", "GetConfigFail", mutableMapOf(
                "isBlock" to isBlock.toSafeString()
            )
        )
    }

    fun reportMatchSuccess(vo: HotfixPatchConfigVo, isLocal: Boolean, isBlock: Boolean) {
        ApmLog.reportInfo("hunter_Hotfix", "MatchSuccess", vo.buildVoParams(isLocal, isBlock))
    }

    fun reportDownloadSuccess(vo: HotfixPatchConfigVo, isLocal: Boolean, isBlock: Boolean) {
        ApmLog.reportInfo("hunter_Hotfix", "DownloadSuccess", vo.buildVoParams(isLocal, isBlock))
    }

    fun reportDownloadFail(
        vo: HotfixPatchConfigVo, errorCode: String?, errorMsg: String?, isLocal: Boolean, isBlock: Boolean
    ) {
        // buildVoParams returns a new mutable map, so the error fields can be added to it before
        // sending.
        val params = vo.buildVoParams(isLocal, isBlock)
        params["errorCode"] = errorCode.toSafeString()
        params["errorMsg"] = errorMsg.toSafeString()
        ApmLog.reportError(
            "hunter_Hotfix", "DownloadFail", params
        )
    }

    fun reportLoadSuccess(patch: Patch, isLocal: Boolean, isBlock: Boolean) {
        ApmLog.reportInfo("hunter_Hotfix", "LoadSuccess", patch.buildPatchParams(isLocal, isBlock))
    }

    fun reportLoadFail(patch: Patch, isLocal: Boolean, isBlock: Boolean) {
        ApmLog.reportError("hunter_Hotfix", "LoadFail", patch.buildPatchParams(isLocal, isBlock))
    }

    /**
     * Turns null into the text "null" so every map value is non-null; a missing patchMD5, for
     * example, is sent as "null".
     */
    private fun Any?.toSafeString(): String {
        return this?.toString() ?: "null"
    }

    private fun HotfixPatchConfigVo.buildVoParams(isLocal: Boolean, isBlock: Boolean): MutableMap<String, String> {
        return mutableMapOf(
            "isLocal" to isLocal.toSafeString(),
            "isBlock" to isBlock.toSafeString(),
            "patchVersion" to patchVersion.toSafeString(),
            "patchMD5" to patchMD5.toSafeString()
        )
    }

    /**
     * The Patch name goes under the same patchVersion key that buildVoParams uses, so match,
     * download and load events share field names.
     */
    private fun Patch.buildPatchParams(isLocal: Boolean, isBlock: Boolean): MutableMap<String, String> {
        return mutableMapOf(
            "isLocal" to isLocal.toSafeString(),
            "isBlock" to isBlock.toSafeString(),
            "patchVersion" to name.toSafeString(),
            "patchMD5" to md5.toSafeString()
        )
    }
}
