/*
 * Loads hotfix patches on a background PatchThread, either from local storage or from a patch list
 * fetched through ConfigService. The network path passes isBlock to stat reporting,
 * NetPatchManipulate and HotfixRobustCallBack. When the list is empty or the fetch fails, it calls
 * the optional FinishListener directly; otherwise it hands the listener to PatchThread.
 */
package com.ralsavex.hunter.startup

import android.app.Application
import com.ralsavex.hunter.hotfix.common.HotfixLogger
import com.ralsavex.hunter.hotfix.common.HotfixStatReporter
import com.ralsavex.hunter.hotfix.patch.HotfixRobustCallBack
import com.ralsavex.hunter.hotfix.patch.LocalPatchManipulate
import com.ralsavex.hunter.hotfix.patch.NetPatchManipulate
import com.ralsavex.hunter.hotfix.patch.PatchThread
import com.ralsavex.hunter.hotfix.vo.HotfixConfigVo
import com.ralsavex.hunter.startup.callback.FinishListener
import com.ralsavex.hunter.startup.config.ConfigService
import com.ralsavex.module.network.retrofitzz.RetrofitManager
import com.ralsavex.module.network.retrofitzz.ZZCallback

object HotfixManager {

    /**
     * Returns at once, and the result arrives in the enqueued callback, so callers that need
     * completion must pass a listener.
     */
    fun fetchConfig(
        application: Application,
        callback: FinishListener? = null,
        isBlock: Boolean = false
    ) {
        HotfixLogger.debug("getConfig start")
        val configService = RetrofitManager.getInstance().create(
            ConfigService::class.java
        )
        configService.getConfig().enqueue(object : ZZCallback<HotfixConfigVo?>() {
            override fun onSuccess(configVo: HotfixConfigVo?) {
                val list = configVo?.patchList
                HotfixLogger.debug("getConfig onSuccess size: ${list?.size}")
                HotfixStatReporter.reportGetConfigSuccess(isBlock)
                // A null body and a null or empty patchList both count as success with nothing to
                // apply, so onFinish fires here and no thread starts.
                if (list.isNullOrEmpty()) {
                    HotfixLogger.debug("getConfig onSuccess patchList isNullOrEmpty")
                    callback?.onFinish()
                    return
                }
                // Patches exist, so the listener is not called here; PatchThread receives it, and
                // the callback gets false where the local path passes true.
                PatchThread(
                    application,
                    NetPatchManipulate(list, isBlock),
                    HotfixRobustCallBack(false,isBlock),
                    callback
                ).start()
            }

            override fun onError(throwable: Throwable) {
                HotfixLogger.debug("getConfig onError ${throwable.message}")
                HotfixStatReporter.reportGetConfigFail(isBlock)
                callback?.onFinish()
            }

            // Both failure paths report a failed fetch and still call onFinish, so a caller
            // waiting on the listener is released.
            override fun onFail(respCode: Int, errMsg: String?) {
                HotfixLogger.debug("getConfig onFail $respCode $errMsg")
                HotfixStatReporter.reportGetConfigFail(isBlock)
                callback?.onFinish()
            }
        })
    }

    /**
     * Passes no listener, so callers get no completion signal from a local load.
     */
    fun loadLocalPatch(application: Application) {
        HotfixLogger.debug("loadLocalConfig start")
        PatchThread(
            application,
            LocalPatchManipulate(),
            HotfixRobustCallBack(true)
        ).start()
    }
}
