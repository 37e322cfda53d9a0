/*
 * Reports the page lifecycle to a single registered script callback as pageState codes: 1 on
 * resume, 2 on pause, 3 when the host activity stops while finishing, 4 for a result handed over
 * by another page, and 5 or 6 on visibility changes. setPageCallback stores the completer, and
 * setPageResult stores a string that is broadcast locally when this page finishes. After its first
 * resume, each instance listens on one shared local action. A finishing page's result therefore
 * reaches the receivers still registered by other pages and is forwarded to their callbacks.
 */
package com.ralsavex.module.webview.common.ability.app.callback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.ralsavex.module.kraken.container.AbilityGroupForKraken
import com.ralsavex.module.rn.bridge.AbilityGroupForRN
import com.ralsavex.module.webview.container.WebContainer
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForJs
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.VisibleChangeListener
import com.ralsavex.module.webview.container.buz.bridge.LifecycleListener
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsAbility
import com.ralsavex.module.webview.container.buz.bridge.protocol.JsMethodCompleter

/**
 * 监听js页面生命周期
 *
 */
@AbilityGroupForWeb
@AbilityGroupForRN
@AbilityGroupForKraken
class PageCallbackAbility : JsAbility(), LifecycleListener, VisibleChangeListener {

    /**
     * The latest registered callback, replaced on each setPageCallback. Until one is registered it
     * is null and every event is dropped.
     */
    private var mPageCallbackReq: JsMethodCompleter<InvokeParam>? = null
    /**
     * The result to hand back when this page finishes. If it is null, the extra is put without a
     * value.
     */
    private var mPageResult: String? = null

    companion object {
        const val SET_PAGE_RESULT_ACTION =
            "com.ralsavex.module.webview.common.ability.pagecallback.pagestate"
        const val SET_PAGE_RESULT_KEY_RESULT = "result"
    }

    private val pageStateBroadcastReceiver = PageStateBroadcastReceiver()
    private var isShown = false

    override fun onCreate() {
        super<LifecycleListener>.onCreate()
    }

    override fun onDestroy() {
        // Stops listening for results once the container is destroyed.
        LocalBroadcastManager.getInstance(WebContainer.application).unregisterReceiver(pageStateBroadcastReceiver)
    }

    override fun onPause() {
        mPageCallbackReq?.completeWithStringVarargs("0", "onPageHide", "pageState", "2")
    }

    override fun onResume() {
        LocalBroadcastManager.getInstance(WebContainer.application).run {
            // Unregistering first keeps a single registration when onResume runs repeatedly.
            unregisterReceiver(pageStateBroadcastReceiver)
            registerReceiver(pageStateBroadcastReceiver, IntentFilter(SET_PAGE_RESULT_ACTION))
        }
        mPageCallbackReq?.completeWithStringVarargs("0", "onPageShow", "pageState", "1")
    }

    override fun onStart() {
        super<LifecycleListener>.onStart()
    }

    override fun onStop() {
        // Only a finishing activity counts as a page finish. A stop caused by moving to the
        // background sends nothing here.
        hostActivity?.takeIf { it.isFinishing }?.apply {
            mPageCallbackReq?.completeWithStringVarargs("0", "onPageFinish", "pageState", "3")
            LocalBroadcastManager.getInstance(WebContainer.application).run {
                // This page's own receiver is removed before sending, so the page does not receive
                // its own result. Receivers still registered by other pages do receive it.
                unregisterReceiver(pageStateBroadcastReceiver)
                sendBroadcast(
                    Intent(SET_PAGE_RESULT_ACTION).putExtra(
                        SET_PAGE_RESULT_KEY_RESULT,
                        mPageResult
                    )
                )
            }
        }
    }

    override fun onVisibleChanged(visible: Boolean) {
        if (visible) {
            // Visible sends pageState 5 and hidden sends 6, both under the same event name.
            mPageCallbackReq?.completeWithVarargs(0, "onPageHideV2", "pageState", "5")
        } else {
            mPageCallbackReq?.completeWithVarargs(0, "onPageHideV2", "pageState", "6")
        }
    }

    /**
     * 注册页面生命周期回调
     *
     */
    @AbilityMethodForJs(param = InvokeParam::class)
    fun setPageCallback(mPageCallbackReq: JsMethodCompleter<InvokeParam>) {
        // callback 为null直接返回
        val invokeParam = mPageCallbackReq.data
        // Without a callback, nothing is stored and the request is left uncompleted.
        if (invokeParam.callback == null) return

        this.mPageCallbackReq = mPageCallbackReq
        // Completes right away, and the same completer is then reused for every later event.
        mPageCallbackReq.complete()
    }

    /**
     * 设置当前页面的结果
     *
     */
    @AbilityMethodForJs(param = PageResultParam::class)
    fun setPageResult(req: JsMethodCompleter<PageResultParam>) {
        mPageResult = req.data.result
        req.complete()
    }

    inner class PageStateBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A plain let is used, so a null intent gives a null value here, which isNullOrEmpty
            // handles. For example, result "ok" sends pageState 4 plus result "ok", while a null
            // or "" result sends pageState 4 alone.
            intent?.getStringExtra(SET_PAGE_RESULT_KEY_RESULT).let {
                if (it.isNullOrEmpty()) {
                    mPageCallbackReq?.completeWithStringVarargs("0", "onPageResult", "pageState", "4")
                } else {
                    mPageCallbackReq?.completeWithStringVarargs("0", "onPageResult", "pageState", "4", SET_PAGE_RESULT_KEY_RESULT, it)
                }
            }
        }

    }

    /**
     * Holds the string that setPageResult stores for the finish broadcast.
     */
    data class PageResultParam(@AbilityRequiredFiled val result: String) : InvokeParam()
}
