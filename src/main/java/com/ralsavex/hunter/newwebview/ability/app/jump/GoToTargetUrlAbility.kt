/*
 * Handles the web bridge call goToTargetURL. The trimmed target is logged as a start breadcrumb,
 * and extras are built from the title and the current page URL. If the host activity is still
 * alive, a signature check against dedup state in the companion object decides whether the jump is
 * dispatched. That state holds the last signature and its time, is shared by all instances and is
 * guarded by one lock, so only the first of rapid identical calls is forwarded. Each of the three
 * branches ends with req.complete(), and breadcrumbs record the start, any rejection reason and
 * the dispatch.
 */
package com.ralsavex.hunter.newwebview.ability.app.jump

import android.app.Activity
import android.os.SystemClock
import com.networkbench.agent.impl.NBSAppAgent
import com.ralsavex.hunter.R
import com.ralsavex.hunter.newwebview.dispatch.WebViewDispatchUtil
import com.ralsavex.module.webview.container.buz.bridge.AbilityGroupForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityMethodForWeb
import com.ralsavex.module.webview.container.buz.bridge.AbilityRequiredFiled
import com.ralsavex.module.webview.container.buz.bridge.DeprecatedBridgeProtocolAdapter
import com.ralsavex.module.webview.container.buz.bridge.InvokeParam
import com.ralsavex.module.webview.container.buz.bridge.WebContainerAbility

/**
 * Bridge method: goToTargetURL
 *
 * 把 targetUrl 投递到 [WebViewDispatchUtil.jumpToWebview]，needClose 为 "1" 时关闭宿主 Activity。
 * 按“target + needClose + 所属页面 url”对短时间内的重复调用去重，保留最先到达的一路。
 */
@AbilityGroupForWeb
class GoToTargetUrlAbility : WebContainerAbility() {

    /**
     * targetUrl is marked required for the bridge, while newPageTitle and needClose may be null;
     * needClose counts as closing only when it equals the string "1".
     */
    data class GoToTargetUrlParam(
        @field:AbilityRequiredFiled val targetUrl: String,
        val newPageTitle: String?,
        val needClose: String?
    ) : InvokeParam()

    @AbilityMethodForWeb(param = GoToTargetUrlParam::class)
    fun goToTargetURL(req: DeprecatedBridgeProtocolAdapter<GoToTargetUrlParam>) {
        val param = req.data
        val target = param.targetUrl.trim()
        /**
         * Logged before any checks, so even rejected calls leave a start event carrying the hashed
         * target.
         */
        writeBreadcrumb("s", target, param.needClose, null)

        val extras = HashMap<String, Any>()
        /**
         * An empty title is dropped rather than forwarded as an empty extra.
         */
        param.newPageTitle?.takeIf { it.isNotEmpty() }?.let { extras["title"] = it }
        getUrl()?.let { extras["__jump_source_url"] = it }

        val activity = hostActivity
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            val sourceUrl = getUrl() ?: ""
            // Example: page a.html jumping to b.html with needClose null gives "a.html->b.html#0";
            // a null page URL leaves the part before the arrow empty.
            val signature = "$sourceUrl->$target#${param.needClose ?: "0"}"
            // 去重：同 (target + needClose + sourceUrl) 在短时间内只真实投递一次，保留首发、丢弃紧随重复。
            if (isDuplicateJump(signature, SystemClock.elapsedRealtime())) {
                logBreadcrumb("d", target, param.needClose, "dup")
                req.complete()
                return
            }
            // extras is passed as null when neither a title nor a source URL was added.
            WebViewDispatchUtil.jumpToWebview(activity, target, if (extras.isNullOrEmpty()) null else extras)
            writeBreadcrumb("e", target, param.needClose, null)
            // Finishing comes after dispatch, so the new page is launched before the host is
            // closed.
            if ("1" == param.needClose) {
                finishHostActivity(activity)
            }
            req.complete()
        } else {
            // A finishing or destroyed host skips dispatch but still completes the request, with
            // reason act in the breadcrumb.
            logBreadcrumb("d", target, param.needClose, "act")
            req.complete()
        }
    }

    /**
     * 上报面包屑 `br|<事件>|m=gtu|u=<url 哈希>|n=<needClose>[|r=<原因>]`：
     * s = 开始，d = 被拒，e = 已投递。
     */
    private fun writeBreadcrumb(action: String, url: String, needClose: String?, reason: String?) {
        val message = buildString {
            append("br|").append(action)
            append("|m=gtu")
            append("|u=").append(hashUrl(url))
            // Any needClose other than "1", including null, is reported as 0.
            append("|n=").append(if ("1" == needClose) "1" else "0")
            if (!reason.isNullOrEmpty()) append("|r=").append(reason)
        }
        try {
            NBSAppAgent.leaveBreadcrumb(message)
        } catch (_: Throwable) {
            // 埋点守护：上报异常不得影响业务。
        }
    }

    /**
     * 去掉查询串后取 hashCode 的十六进制，可关联同一 URL，不外送原文。
     */
    private fun hashUrl(url: String): String =
        Integer.toHexString(url.substringBefore('?').hashCode())

    private fun logBreadcrumb(action: String, url: String, needClose: String?, reason: String) {
        writeBreadcrumb(action, url, needClose, reason)
    }

    /**
     * 判定本次调用是否为短时间内的重复跳转。
     * 同一签名在 [DUPLICATE_JUMP_INTERVAL_MS] 内只放行首发，紧随其后的重复返回 true 被丢弃。
     *
     * @param signature 跳转签名，由 sourceUrl、target 与 needClose 组成。
     * @param timeMs 当前 [SystemClock.elapsedRealtime] 单调时间。
     */
    private fun isDuplicateJump(signature: String, timeMs: Long): Boolean =
        synchronized(jumpLock) {
            // Example: identical signatures at 1000 ms and 1500 ms drop the second (500 < 800). A
            // third at 2000 ms is still measured from 1000, because dropped calls do not refresh
            // the time, so it passes (1000 ≥ 800).
            if (signature == lastJumpSignature && timeMs - lastJumpAtMs < DUPLICATE_JUMP_INTERVAL_MS) {
                return@synchronized true
            }
            // 不是重复：记录为最近一次跳转。
            lastJumpSignature = signature
            lastJumpAtMs = timeMs
            false
        }

    companion object {
        /** 同一跳转去重窗口（ms）。 */
        private const val DUPLICATE_JUMP_INTERVAL_MS = 800L

        /**
         * Companion fields live once per process, so a matching signature from any ability
         * instance counts as a duplicate.
         */
        @Volatile private var lastJumpSignature: String = ""
        @Volatile private var lastJumpAtMs: Long = 0L
        private val jumpLock = Any()
        private fun finishHostActivity(activity: Activity) {
            // 优先 post 到 decorView 执行；无 decorView 或 post 失败时立即执行。
            fun runFinishAction() {
                // The guard applies to both the posted and the direct path, so an activity already
                // finishing is left alone.
                if (activity.isFinishing || activity.isDestroyed) return
                activity.finish()
                activity.overridePendingTransition(R.anim.bt, R.anim.bx)
            }
            val decorView = activity.window?.decorView
            if (decorView != null && decorView.post { runFinishAction() }) {
                return
            }
            runFinishAction()
        }
    }
}
